/*
 * Static entry points that turn legacy dimension and preset JSON into state the rest of the mod
 * reads. dimension parses a spec, records it in DIMENSIONS, installs client hooks on the client
 * side and returns a Dimension. The caller then calls configure with its callbacks and build with
 * the world's registries. configure records or clears a per-source message in ERRORS, and preset
 * stores preset data in PRESETS for locked to read.
 */
package de.belritro.topographycompat;

import com.bloodnbonesgaming.topography.common.config.Preset;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.belritro.topographycompat.client.LegacyClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.DimensionType;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.DimensionSettings;
import net.minecraft.world.gen.feature.ProbabilityConfig;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModList;

public final class LegacyBridge {
	/**
	 * Keyed by spec source. Holds the last configure failure message for that source and drops it
	 * when a later configure succeeds.
	 */
	public static final Map<String, String> ERRORS = new ConcurrentHashMap<>();
	static final Map<String, LegacySpec> DIMENSIONS = new ConcurrentHashMap<>();
	static final Map<String, JsonObject> PRESETS = new ConcurrentHashMap<>();

	private LegacyBridge() {
	}

	public static Dimension dimension(String json) {
		LegacySpec spec = new LegacySpec(json);
		// The key drops .txt from the source, so a/b.txt is stored as a/b. A later spec with the
		// same key replaces the earlier one.
		DIMENSIONS.put(spec.source().replace(".txt", ""), spec);
		DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> LegacyClient.install(spec));
		return new Dimension(spec);
	}

	public static void preset(Preset preset, String json) {
		JsonObject data = new JsonParser().parse(json).getAsJsonObject();
		PRESETS.put(preset.internalID, data);
		for (JsonElement e : data.getAsJsonArray("calls"))
			if (LegacySpec.name(e.getAsJsonObject()).equals("setGuiBackground"))
				preset.setGuiBackground(LegacySpec.args(e.getAsJsonObject()).get(0).getAsString());
	}

	public static boolean locked(String id) {
		return LegacyRules.rule(PRESETS.get(id), "lock");
	}

	public final static class Dimension {
		final LegacySpec spec;

		Dimension(LegacySpec spec) {
			this.spec = spec;
		}

		public void configure(BiFunction<String, Integer, ?> spawn, Function<DimensionType, ?> type,
				BiFunction<String, ProbabilityConfig, ?> carver, Spacing spacing) {
			try {
				configureChecked(spawn, type, carver, spacing);
				ERRORS.remove(spec.source());
			} catch (RuntimeException e) {
				// Some exceptions carry no message, so toString keeps at least the class name in
				// the recorded error. The exception is rethrown after it is recorded.
				ERRORS.put(spec.source(), e.getMessage() == null ? e.toString() : e.getMessage());
				throw e;
			}
		}

		private void configureChecked(BiFunction<String, Integer, ?> spawn, Function<DimensionType, ?> type,
				BiFunction<String, ProbabilityConfig, ?> carver, Spacing spacing) {
			LegacySupport.requireSupported(spec);
			if (spec.data.has("worldType")) {
				String worldType = spec.data.get("worldType").getAsString();
				if (worldType.equals("lostcities") && !ModList.get().isLoaded("lostcities"))
					throw new IllegalArgumentException("Missing required mod lostcities");
				if (worldType.equals("compactsky")) {
					if (!ModList.get().isLoaded("indlvarncompactmachines"))
						throw new IllegalArgumentException("Missing required mod indlvarncompactmachines");
					LegacyCompactStart.validate(spec);
				}
			}
			for (JsonElement entry : spec.commands()) {
				JsonObject command = entry.getAsJsonObject();
				if (LegacySpec.name(command).equals("requireMod")
						&& !ModList.get().isLoaded(LegacySpec.args(command).get(0).getAsString()))
					throw new IllegalArgumentException("Missing required mod " + LegacySpec.args(command).get(0));
			}
			// All checks above and this validation run before any callback. A spec that fails
			// therefore leaves spawn, type, carver and spacing uncalled.
			new LegacyTerrain(spec).validate();
			JsonArray structure = spec.command("setSpawnStructure");
			if (structure != null) {
				String migrated = StructureMigration.migrate(structure.get(0).getAsString());
				// The spawn height defaults to 64 when the command gives only a structure.
				spawn.apply(migrated, structure.size() > 1 ? structure.get(1).getAsInt() : 64);
			}
			type.apply(LegacyDimensionSettings.make(spec));
			for (JsonObject g : spec.generators()) {
				String kind = g.get("type").getAsString();
				if (kind.equals("VanillaCaveGenerator"))
					carver.apply("minecraft:cave", new ProbabilityConfig(1 / 7.0F));
				if (kind.equals("VanillaRavineGenerator"))
					carver.apply("minecraft:canyon", new ProbabilityConfig(0.02F));
			}
			for (String command : new String[] { "generateNetherFortress", "generateEndCity", "generateMineshaft" }) {
				JsonArray args = spec.command(command);
				if (args != null) {
					String id = command.equals("generateNetherFortress") ? "minecraft:fortress"
							: command.equals("generateEndCity") ? "minecraft:endcity" : "minecraft:mineshaft";
					// Only a three-argument command sets spacing. Spacing is the second argument
					// and separation is the second minus the third, so arguments x, 32, 8 give
					// spacing 32 and separation 24. All three structures get the same salt.
					if (args.size() == 3)
						spacing.apply(id, args.get(1).getAsInt(), args.get(1).getAsInt() - args.get(2).getAsInt(),
								10387313);
				}
			}
		}

		public ChunkGenerator build(long seed, Registry<Biome> biomes, Registry<DimensionSettings> settings) {
			// A non-null result from LegacyWorldTypes is returned as it is, skipping
			// LegacyBiomeProvider and the settings lookup below.
			ChunkGenerator vanilla = LegacyWorldTypes.build(spec, seed, biomes, settings);
			if (vanilla != null)
				return vanilla;
			LegacyBiomeProvider source = new LegacyBiomeProvider(biomes, spec.json(), seed);
			// Nether is tested first. A source containing /nether/ or a gridDimension of nether
			// gives minecraft:nether. Then /end/ or a gridDimension of end gives minecraft:end,
			// and anything else gives minecraft:overworld.
			String path = !spec.source().contains("/nether/")
					&& (!spec.data.has("gridDimension") || !spec.data.get("gridDimension").getAsString().equals("nether"))
							? !spec.source().contains("/end/") && (!spec.data.has("gridDimension")
									|| !spec.data.get("gridDimension").getAsString().equals("end"))
											? "minecraft:overworld" : "minecraft:end"
							: "minecraft:nether";
			DimensionSettings config = settings.func_82594_a(new ResourceLocation(path));
			if (config == null)
				throw new IllegalArgumentException("Missing dimension settings " + path);
			return new LegacyChunkGenerator(source, () -> config, seed, spec.json());
		}
	}

	@FunctionalInterface
	public interface Spacing {
		Object apply(String id, int spacing, int separation, int salt);
	}
}
