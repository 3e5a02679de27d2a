/*
 * Stores, per world, whether Prestige is on, as saved data named "belritro_prestige_mode" reached
 * through func_241755_D_. A new instance takes the configured default and is marked through
 * func_76185_a when constructed. The NBT methods read and write the single "enabled" key.
 */
package de.belritro.prestige;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.storage.WorldSavedData;

public final class WorldMode extends WorldSavedData {
  public boolean enabled = PrestigeMod.settings.defaultEnabled;

  public WorldMode() {
    super("belritro_prestige_mode");
    func_76185_a();
  }

  public static WorldMode get(MinecraftServer server) {
    return server.func_241755_D_().func_217481_x()
        .func_215752_a(WorldMode::new, "belritro_prestige_mode");
  }

  @Override
  public void func_76184_a(CompoundNBT tag) {
    enabled = tag.func_74767_n("enabled");
  }

  @Override
  public CompoundNBT func_189551_b(CompoundNBT tag) {
    tag.func_74757_a("enabled", enabled);
    return tag;
  }
}
