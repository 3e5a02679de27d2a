// Stand-in for Minecraft's EnderDragonEntity.
package net.minecraft.entity.boss.dragon;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

public class EnderDragonEntity extends LivingEntity
{
    public EnderDragonEntity(EntityType<? extends EnderDragonEntity> type, World world) { super(type, world); }
}
