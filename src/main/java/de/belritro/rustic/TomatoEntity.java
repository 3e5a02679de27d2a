/*
 * Thrown tomato that uses the tomato item for its look.
 */
package de.belritro.rustic;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.projectile.ProjectileItemEntity;
import net.minecraft.item.Item;
import net.minecraft.network.IPacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

public final class TomatoEntity extends ProjectileItemEntity {
  public TomatoEntity(EntityType<? extends TomatoEntity> type, World world) { super(type, world); }
  @Override public IPacket<?> func_213297_N() { return NetworkHooks.getEntitySpawningPacket(this); }
  @Override protected Item func_213885_i() { return FullContent.item("tomato"); }

  @Override protected void func_213868_a(EntityRayTraceResult result) {
    super.func_213868_a(result);
    // Zero damage from the thrown source, attributed to the thrower, followed for living targets
    // by the "shame" effect for 200 ticks, i.e. 10 seconds at 20 ticks per second.
    result.func_216348_a().func_70097_a(DamageSource.func_76356_a(this, func_234616_v_()), 0.0F);
    if (result.func_216348_a() instanceof LivingEntity)
      ((LivingEntity) result.func_216348_a()).func_195064_c(new EffectInstance(PortEffects.effect("shame"), 200));
  }

  /**
   * On any impact, the server sends entity status byte 3 to clients and then removes the
   * projectile.
   */
  @Override protected void func_70227_a(RayTraceResult result) {
    super.func_70227_a(result);
    if (!field_70170_p.field_72995_K) {
      field_70170_p.func_72960_a(this, (byte) 3);
      func_70106_y();
    }
  }
}
