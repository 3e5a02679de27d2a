/*
 * Runs a one-time self-check when the server has started, but only if the system property
 * `belritro.prestige.validate` is true. It checks the reward count, point grants and deduplication
 * of grants by source, and then places a Parabox at a fixed position. On that machine it tests
 * energy intake and export, a run of 100 updates, and a save and reload through NBT. The outcome,
 * PASSED or FAILED with the error, is written to `validation-result.txt` in the game directory and
 * logged, and `func_71263_m(false)` is called on the server in every case.
 */
package de.belritro.prestige;

import java.util.UUID;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.server.FMLServerStartedEvent;
import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;

@Mod.EventBusSubscriber(modid = "prestige")
public final class ServerValidation {
  private static void require(boolean condition, String message) {
    if (!condition) throw new IllegalStateException(message);
  }
  @SubscribeEvent public static void started(FMLServerStartedEvent event) {
    if (!Boolean.getBoolean("belritro.prestige.validate")) return;
    try {
      // The catalog must hold exactly 39 rewards.
      require(PrestigeMod.catalog.all().size() == 39, "Missing SF4 graph");
      ServerWorld world = event.getServer().func_241755_D_();
      WorldMode.get(event.getServer()).enabled = true;
      UUID owner = UUID.fromString("8deef185-81d8-403d-bc0e-bb3dc32eb756");
      long before = PrestigeMod.account(owner).points;
      PrestigeMod.add(owner, 2L);
      require(PrestigeMod.account(owner).points == before + 2L, "Point grant failed");
      // A random source id ensures the first grant cannot collide with an earlier run, so only the
      // repeated call below should be refused.
      String source = "validation:" + UUID.randomUUID();
      require(PrestigeMod.grantOnce(owner, source, 1L), "First grant failed");
      require(!PrestigeMod.grantOnce(owner, source, 1L), "Repeated grant duplicated");
      BlockPos pos = new BlockPos(0, 100, 0);
      world.func_217377_a(pos, false);
      world.func_175656_a(pos, Parabox.BLOCK.get().func_176223_P());
      Parabox.BoxTile tile = (Parabox.BoxTile) world.func_175625_s(pos);
      require(tile != null, "Missing Parabox tile");
      tile.owner = owner; tile.progress.ticks = 42L;
      IEnergyStorage fe = tile.getCapability(CapabilityEnergy.ENERGY).orElseThrow(() -> new IllegalStateException("Missing FE capability"));
      // A simulated receive must report the full 10000 as accepted while leaving the stored energy
      // at 0.
      require(fe.receiveEnergy(10000, true) == 10000 && fe.getEnergyStored() == 0, "FE simulation consumed power");
      // Stores the energy for real; the checks below expect 10000 to remain.
      fe.receiveEnergy(10000, false);
      require(fe.extractEnergy(1000, false) == 0, "Parabox exported power");
      // After 100 calls, the check below requires ticks to stay at 42 and stored energy at 10000.
      for (int i = 0; i < 100; i++) tile.func_73660_a();
      require(tile.progress.ticks == 42L && fe.getEnergyStored() == 10000, "Offline owner advanced/consumed energy");
      // Writes the tile state to NBT and loads it into a new tile, so owner, ticks and energy must
      // survive that round trip.
      CompoundNBT nbt = tile.func_189515_b(new CompoundNBT());
      Parabox.BoxTile restored = new Parabox.BoxTile();
      restored.func_230337_a_(Parabox.BLOCK.get().func_176223_P(), nbt);
      require(owner.equals(restored.owner) && restored.progress.ticks == 42L, "Parabox state lost on reload");
      require(restored.getCapability(CapabilityEnergy.ENERGY).orElseThrow(() -> new IllegalStateException()).getEnergyStored() == 10000, "FE state lost");
      FilesStore.write(FMLPaths.GAMEDIR.get().resolve("validation-result.txt"), "PASSED");
      LogManager.getLogger().info("PRESTIGE_SERVER_VALIDATION_PASSED: graph, durable points, source deduplication, FE, offline pause, machine persistence");
    } catch (Throwable e) {
      FilesStore.write(FMLPaths.GAMEDIR.get().resolve("validation-result.txt"), "FAILED: " + e.toString());
      LogManager.getLogger().error("PRESTIGE_SERVER_VALIDATION_FAILED", e);
    } finally { event.getServer().func_71263_m(false); }
  }
}
