/*
 * Chooses a vanilla chunk generator for a spec's worldType value, or only performs setup for types
 * that have none. build maps flat to a flat generator and the overworld-style types to a noise
 * generator over the overworld biome source. It returns null for a missing worldType, for skygrid
 * and for compactsky. For lostcities, configureLostCities first pushes a profile into the
 * lostcities mod's Config class by reflection.
 */
package de.belritro.topographycompat;

import java.lang.reflect.Field;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.provider.OverworldBiomeProvider;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.DimensionSettings;
import net.minecraft.world.gen.FlatChunkGenerator;
import net.minecraft.world.gen.FlatGenerationSettings;
import net.minecraft.world.gen.NoiseChunkGenerator;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModList;

public final class LegacyWorldTypes {
  private LegacyWorldTypes() {}

  /**
   * Unknown types throw IllegalArgumentException, as does compactsky when the mod id
   * indlvarncompactmachines is not loaded.
   */
  public static ChunkGenerator build(LegacySpec spec, long seed,
      Registry<Biome> biomes, Registry<DimensionSettings> settings) {
    if (!spec.data.has("worldType")) {
      return null;
    }
    String type = spec.data.get("worldType").getAsString();
    switch (type) {
      case "flat":
        // Uses the default flat settings built from the given biome registry; the seed is not used
        // for this type.
        return new FlatChunkGenerator(FlatGenerationSettings.func_242869_a(biomes));
      case "default":
      case "amplified":
      case "largeBiomes":
      case "lostcities": {
        if (type.equals("lostcities")) {
          configureLostCities(spec);
        }
        // Only largeBiomes sets the large-biome flag, and only amplified selects
        // minecraft:amplified settings, so default and lostcities both use minecraft:overworld.
        // The settings are looked up once, and the supplier keeps returning that value.
        OverworldBiomeProvider provider = new OverworldBiomeProvider(
            seed, false, type.equals("largeBiomes"), biomes);
        DimensionSettings selected = settings.func_82594_a(new ResourceLocation(
            type.equals("amplified") ? "minecraft:amplified" : "minecraft:overworld"));
        return new NoiseChunkGenerator(provider, seed, () -> selected);
      }
      case "compactsky":
        if (ModList.get().isLoaded("indlvarncompactmachines")) {
          // With the mod present the spec is only checked, and the caller receives no generator.
          LegacyCompactStart.validate(spec);
          return null;
        }
        throw new IllegalArgumentException("Compactsky requires Northwind Compact Machines");
      case "skygrid":
        return null;
      default:
        throw new IllegalArgumentException("Unknown legacy world type " + type);
    }
  }

  public static void configureLostCities(LegacySpec spec) {
    configureLostCities(spec, false);
  }
  /**
   * Both overloads write the profile into profileFromClient, using "space" when the spec has no
   * lostCitiesProfile. When serverConfigLoaded is true, the SELECTED_PROFILE config value is set
   * to the same name. A missing class or field surfaces as IllegalStateException.
   */
  public static void configureLostCities(LegacySpec spec, boolean serverConfigLoaded) {
    if (!ModList.get().isLoaded("lostcities")) {
      throw new IllegalArgumentException("This preset requires Lost Cities for Minecraft 1.16.5");
    }
    try {
      Class<?> config = Class.forName("mcjty.lostcities.setup.Config");
      // The fields are static, so null is passed as the target object.
      config.getField("profileFromClient").set(
          null, spec.data.has("lostCitiesProfile")
          ? spec.data.get("lostCitiesProfile").getAsString() : "space");
      if (serverConfigLoaded) {
        ((ForgeConfigSpec.ConfigValue<String>) config
            .getField("SELECTED_PROFILE").get(null)).set(
            spec.data.has("lostCitiesProfile")
                ? spec.data.get("lostCitiesProfile").getAsString() : "space");
      }
      // Clear the cached profiles so the new selection takes effect.
      Field cache = config.getDeclaredField("dimensionProfileCache");
      cache.setAccessible(true);
      cache.set(null, null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Unsupported Lost Cities API", e);
    }
  }
}
