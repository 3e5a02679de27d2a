/*
 * Entity that carries a rider on a chair, keeping no data of its own and removing itself on the
 * server once it has no purpose.
 */
package de.belritro.rustic;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

public final class SeatEntity extends Entity {
  public SeatEntity(EntityType<? extends SeatEntity> type, World world) {
    super(type, world);
    field_70145_X = true;
  }

  @Override protected void func_70088_a() {}
  @Override protected void func_70037_a(CompoundNBT compound) {}
  @Override protected void func_213281_b(CompoundNBT compound) {}
  @Override public void func_70071_h_() {
    super.func_70071_h_();
    // Server side only: each tick the seat is removed when func_184207_aI() is false or when the
    // block at its own position has a registry path not starting with "chair_".
    if (!field_70170_p.field_72995_K && (!func_184207_aI() || !field_70170_p.func_180495_p(func_233580_cy_()).func_177230_c().getRegistryName().func_110623_a().startsWith("chair_")))
      func_70106_y();
  }
  @Override public double func_70042_X() { return 0.15D; }
  /**
   * Forge spawn packet, so clients can create this modded entity.
   */
  @Override public IPacket<?> func_213297_N() { return NetworkHooks.getEntitySpawningPacket(this); }
}
