// Stand-in for Forge's EntityMountEvent: an entity mounting or leaving another; cancelling it stops the mount.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class EntityMountEvent extends EntityEvent
{
    private final Entity mounting;
    private final Entity mounted;
    private final boolean isMounting;

    /**
     * This stub drops the world argument, while Forge keeps it for getWorldObj.
     */
    public EntityMountEvent(Entity mounting, Entity mounted, World world, boolean isMounting)
    {
        super(mounting);
        this.mounting = mounting;
        this.mounted = mounted;
        this.isMounting = isMounting;
    }

    public boolean isMounting() { return isMounting; }

    public Entity getEntityMounting() { return mounting; }

    public Entity getEntityBeingMounted() { return mounted; }
}
