// Stand-in for Minecraft's MonsterEntity: a hostile living entity.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

public class MonsterEntity extends LivingEntity
{
    public MonsterEntity(EntityType<? extends MonsterEntity> type, World world) { super(type, world); }
}
