// Stand-in for Minecraft's ProjectileItemEntity: a thrown item with its shooter; each tick it moves by its motion and hits the first entity or block it meets.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.util.Direction;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

/**
 * Flies in a straight line at constant speed, without the gravity and drag of Minecraft's thrown
 * items, and saves nothing.
 */
public abstract class ProjectileItemEntity extends Entity
{
    private Entity shooter;

    public ProjectileItemEntity(EntityType<? extends ProjectileItemEntity> type, World world) { super(type, world); }

    /** setShooter, getShooter */
    public void func_212361_a(Entity shooter) { this.shooter = shooter; }

    public Entity func_234616_v_() { return shooter; }

    /** shoot: along the rotation at the velocity */
    public void func_234612_a_(Entity shooter, float pitch, float yaw, float roll, float velocity, float inaccuracy)
    {
        float p = pitch * (float) Math.PI / 180, y = yaw * (float) Math.PI / 180;
        // Roll and inaccuracy are ignored and the shooter's motion is not added, unlike Minecraft,
        // which offsets the pitch by roll and adds random spread.
        func_213317_d(new Vector3d(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p)).func_186678_a(velocity));
    }

    /** tick: a step along the motion; the first entity or solid block met is hit */
    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();
        Vector3d from = func_213303_ch();
        Vector3d to = from.func_178787_e(func_213322_ci());
        int steps = (int) Math.ceil(func_213322_ci().func_72433_c() * 4) + 1;
        for (int i = 1; i <= steps && func_70089_S(); i++)
        {
            Vector3d at = from.func_178787_e(func_213322_ci().func_186678_a((double) i / steps));
            AxisAlignedBB box = new AxisAlignedBB(at.field_72450_a - 0.3, at.field_72448_b - 0.3, at.field_72449_c - 0.3, at.field_72450_a + 0.3, at.field_72448_b + 0.3, at.field_72449_c + 0.3);
            for (Entity e : field_70170_p.func_217357_a(Entity.class, box))
                if (e != this && e != shooter && e.func_70089_S())
                {
                    func_70227_a(new EntityRayTraceResult(e));
                    return;
                }
            BlockPos pos = new BlockPos(at);
            // Any block that is not air stops it, and the hit face is always up, unlike Minecraft,
            // which traces against block shapes.
            if (!field_70170_p.func_175623_d(pos))
            {
                func_70227_a(new BlockRayTraceResult(at, Direction.UP, pos, false));
                return;
            }
        }
        func_70107_b(to.field_72450_a, to.field_72448_b, to.field_72449_c);
    }

    /** onImpact */
    protected void func_70227_a(RayTraceResult result)
    {
        if (result instanceof EntityRayTraceResult e)
            func_213868_a(e);
    }

    /** onEntityHit */
    protected void func_213868_a(EntityRayTraceResult result) {}

    @Override protected void func_70088_a() {}

    @Override protected void func_70037_a(net.minecraft.nbt.CompoundNBT nbt) {}

    @Override protected void func_213281_b(net.minecraft.nbt.CompoundNBT nbt) {}

    /** getDefaultItem */
    protected abstract net.minecraft.item.Item func_213885_i();
}
