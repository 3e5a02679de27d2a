// Stand-in for Minecraft's AbstractSpawner: the entity a spawner makes.
package net.minecraft.world.spawner;

import net.minecraft.entity.EntityType;

public class AbstractSpawner
{
    public EntityType<?> entity;

    /** setEntityType */
    public void func_200876_a(EntityType<?> type) { entity = type; }
}
