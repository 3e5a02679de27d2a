// Stand-in for Minecraft's AbstractFireballEntity: a fireball from its shooter, with its acceleration; it does not fly here.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.World;

/**
 * Keeps the shooter and its acceleration scaled to length 0.1, but has no tick, so unlike
 * Minecraft's fireball it never moves or hits.
 */
public abstract class AbstractFireballEntity extends Entity
{
    /** shootingEntity, accelerationX, Y, Z */
    public final LivingEntity field_70235_a;
    public final double field_70232_b, field_70233_c, field_70230_d;

    protected AbstractFireballEntity(World world, LivingEntity shooter, double ax, double ay, double az)
    {
        super(null, world);
        field_70235_a = shooter;
        func_70107_b(shooter.func_226277_ct_(), shooter.func_226278_cu_(), shooter.func_226281_cx_());
        double d = Math.sqrt(ax * ax + ay * ay + az * az);
        field_70232_b = d == 0 ? 0 : ax / d * 0.1;
        field_70233_c = d == 0 ? 0 : ay / d * 0.1;
        field_70230_d = d == 0 ? 0 : az / d * 0.1;
    }

    @Override protected void func_70088_a() {}

    @Override protected void func_70037_a(CompoundNBT nbt) {}

    @Override protected void func_213281_b(CompoundNBT nbt) {}
}
