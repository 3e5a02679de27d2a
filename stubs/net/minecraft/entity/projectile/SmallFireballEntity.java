// Stand-in for Minecraft's SmallFireballEntity.
package net.minecraft.entity.projectile;

import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

/**
 * Sets nothing alight here, unlike Minecraft's.
 */
public class SmallFireballEntity extends AbstractFireballEntity
{
    public SmallFireballEntity(World world, LivingEntity shooter, double ax, double ay, double az) { super(world, shooter, ax, ay, az); }
}
