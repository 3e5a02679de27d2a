// Stand-in for Minecraft's IServerWorld: a server-side world that entities are added to.
package net.minecraft.world;

import net.minecraft.entity.Entity;
import net.minecraft.world.server.ServerWorld;

public interface IServerWorld extends IWorld
{
    /** getWorld */
    ServerWorld func_201672_e();

    /** addEntity */
    boolean func_217376_c(Entity entity);
}
