// Stand-in for Minecraft's FireballEntity.
package net.minecraft.entity.projectile;

import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

/**
 * Never explodes here, unlike Minecraft's.
 */
public class FireballEntity extends AbstractFireballEntity
{
    public FireballEntity(World world, LivingEntity shooter, double ax, double ay, double az) { super(world, shooter, ax, ay, az); }
}
