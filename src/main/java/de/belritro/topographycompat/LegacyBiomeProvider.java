/*
 * Biome source for legacy dimensions, rebuilt from the spec JSON and seed that CODEC carries. When
 * the spec has grid but no gridDimension, every lookup goes to a vanilla overworld provider.
 * Otherwise a position gets the biome of the first sky island that covers it, or else the
 * setSingleBiome biome, with plains as the default. collect gathers the same candidate biomes up
 * front for the superclass, and resolve maps legacy names through rename before the registry
 * lookup.
 */
package de.belritro.topographycompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.registry.RegistryLookupCodec;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.provider.BiomeProvider;
import net.minecraft.world.biome.provider.OverworldBiomeProvider;

public final class LegacyBiomeProvider extends BiomeProvider {
	public static final Codec<LegacyBiomeProvider> CODEC = RecordCodecBuilder
			.create(instance -> instance
					.group(RegistryLookupCodec.func_244331_a(Registry.field_239720_u_).forGetter(provider -> provider.registry),
							Codec.STRING.fieldOf("legacy_spec").forGetter(provider -> provider.spec.json()),
							Codec.LONG.fieldOf("seed").forGetter(provider -> provider.seed))
					.apply(instance, LegacyBiomeProvider::new));

	final Registry<Biome> registry;
	final LegacySpec spec;
	final long seed;
	final LegacyTerrain terrain;
	final BiomeProvider gridProvider;

	LegacyBiomeProvider(Registry<Biome> registry, String json, long seed) {
		// The spec is parsed separately for super because no field can be set before the
		// superclass constructor runs.
		super(collect(registry, new LegacySpec(json)));
		this.registry = registry;
		this.spec = new LegacySpec(json);
		this.seed = seed;
		this.terrain = new LegacyTerrain(spec);
		this.gridProvider = spec.data.has("grid") && !spec.data.has("gridDimension")
				? new OverworldBiomeProvider(seed, false, false, registry) : null;
	}

	private static List<Biome> collect(Registry<Biome> registry, LegacySpec spec) {
		Set<Biome> result = new LinkedHashSet<>();
		if (spec.data.has("grid") && !spec.data.has("gridDimension"))
			result.addAll(new OverworldBiomeProvider(0L, false, false, registry).func_235203_c_());
		String base = spec.command("setSingleBiome") == null ? "minecraft:plains"
				: spec.command("setSingleBiome").get(0).getAsString();
		result.add(resolve(registry, base));
		for (JsonElement e : spec.objects())
			if (e.getAsJsonObject().get("type").getAsString().equals("SkyIslandType"))
				result.add(resolve(registry, e.getAsJsonObject().getAsJsonArray("args").get(0).getAsString()));
		return new ArrayList<>(result);
	}

	public static String rename(String legacy) {
		Map<String, String> names = new HashMap<>();
		names.put("void", "the_void");
		names.put("hell", "nether_wastes");
		names.put("sky", "the_end");
		names.put("taiga_cold", "snowy_taiga");
		names.put("mesa", "badlands");
		names.put("swampland", "swamp");
		names.put("mushroom_island", "mushroom_fields");
		names.put("ice_flats", "snowy_tundra");
		names.put("roofed_forest", "dark_forest");
		names.put("redwood_taiga", "giant_tree_taiga");
		// Only the minecraft namespace is renamed. For example, minecraft:mesa becomes
		// minecraft:badlands, while other names and all other namespaces pass through unchanged.
		return legacy.startsWith("minecraft:")
				? "minecraft:" + names.getOrDefault(legacy.substring(10), legacy.substring(10)) : legacy;
	}

	public static Biome resolve(Registry<Biome> registry, String legacy) {
		String id = rename(legacy);
		Biome biome = registry.func_82594_a(new ResourceLocation(id));
		if (biome == null)
			throw new IllegalArgumentException("Missing biome " + legacy + " -> " + id);
		return biome;
	}

	@Override
	protected Codec<? extends BiomeProvider> func_230319_a_() {
		return CODEC;
	}

	@Override
	public BiomeProvider func_230320_a_(long seed) {
		// Builds a fresh provider from the same registry and spec JSON, so island positions are
		// recomputed for the new seed.
		return new LegacyBiomeProvider(registry, spec.json(), seed);
	}

	@Override
	public Biome func_225526_b_(int x, int y, int z) {
		if (gridProvider != null)
			return gridProvider.func_225526_b_(x, y, z);
		// x and z are scaled by 4 before the island test, so x = 10 is checked at 40. y is used
		// only by the grid provider.
		int wx = x * 4;
		int wz = z * 4;
		for (JsonObject g : spec.generators())
			if (g.get("type").getAsString().equals("SkyIslandGenerator"))
				for (LegacyTerrain.Island island : this.terrain.islandPositions(this.seed, wx, wz, g))
					if (Math.hypot(wx - island.center.func_177958_n(), wz - island.center.func_177952_p()) <= island.radius)
						return resolve(this.registry, island.type.getAsJsonArray("args").get(0).getAsString());
		JsonArray biome = spec.command("setSingleBiome");
		return resolve(registry, biome == null ? "minecraft:plains" : biome.get(0).getAsString());
	}
}
