/*
 * Turns legacy block strings of the form namespace:name or namespace:name:meta into block states.
 * A string is first checked against user overrides read from a JSON file in the config directory.
 * A vanilla string with no override then goes to LegacyVanillaStates and, failing that, to a
 * built-in name and metadata table. Each result is checked against the Forge block registry,
 * parsed with BlockStateParser and cached under its input string.
 */
package de.belritro.topographycompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.StringReader;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.block.BlockState;
import net.minecraft.command.arguments.BlockStateParser;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

public final class BlockResolver {
	/**
	 * Keyed by the legacy string as given. computeIfAbsent stores nothing when resolution throws,
	 * so a failing string is resolved again, and fails again, on each call.
	 */
	private static final Map<String, BlockState> CACHE = new ConcurrentHashMap<>();
	/**
	 * Null until a read succeeds. After that the loaded map is reused for the life of the process,
	 * so later edits to the file are not seen.
	 */
	private static Map<String, String> mappings;

	private BlockResolver() {
	}

	/**
	 * Loads the override file once, on the first use whose read succeeds. The lock makes concurrent
	 * first calls read the file once. A missing file is created as "{}", which gives no overrides.
	 */
	private synchronized static Map<String, String> mappings() {
		if (mappings != null)
			return mappings;
		Map<String, String> read = new LinkedHashMap<>();
		Path file = FMLPaths.CONFIGDIR.get().resolve("indlvarntopographycompat/block-mappings.json");
		try {
			Files.createDirectories(file.getParent());
			if (!Files.exists(file))
				Files.write(file, "{}\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE_NEW);
			// Only IOException is wrapped. A file that is not a JSON object, or a value that is
			// not a string, throws from Gson directly and also leaves mappings null.
			JsonObject json = new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
					.getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : json.entrySet())
				read.put(e.getKey(), e.getValue().getAsString());
			mappings = read;
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + file, e);
		}
		return mappings;
	}

	public static String override(String original) {
		return mappings().getOrDefault(original, original);
	}

	public static BlockState state(JsonElement value) {
		if (value.isJsonObject() && value.getAsJsonObject().has("legacyBlock"))
			return state(value.getAsJsonObject().get("legacyBlock").getAsString());
		throw new IllegalArgumentException("Expected legacyBlock, got " + value);
	}

	public static BlockState state(String legacy) {
		return CACHE.computeIfAbsent(legacy, key -> {
			String mapped = override(key);
			// An overridden string skips both vanilla steps, so an override value must already be
			// a current block state string such as minecraft:oak_log[axis=y].
			if (mapped.equals(key) && key.startsWith("minecraft:")) {
				BlockState old = LegacyVanillaStates.resolve(key);
				if (old != null)
					return old;
			}
			if (mapped.equals(key))
				mapped = vanilla(key);
			// Only the part before the first [ is the block id, so minecraft:oak_log[axis=y] is
			// checked as minecraft:oak_log.
			String id = mapped.split("\\[", 2)[0];
			if (!ForgeRegistries.BLOCKS.containsKey(new ResourceLocation(id)))
				throw new IllegalArgumentException("Missing legacy block " + key + " (resolved to " + mapped
						+ "). Supply the mod or an explicit entry in config/indlvarntopographycompat/block-mappings.json");
			try {
				return new BlockStateParser(new StringReader(mapped), false).func_197243_a(false).func_197249_b();
			} catch (Exception e) {
				throw new IllegalArgumentException("Invalid block mapping " + key + " -> " + mapped, e);
			}
		});
	}

	private static String vanilla(String old) {
		String[] p = old.split(":");
		// A third part is numeric metadata. For example, minecraft:stone:5 gives meta 5, which
		// picks minecraft:andesite below. For stone, a meta outside 0 to 6 throws an index
		// exception.
		int meta = p.length == 3 ? Integer.parseInt(p[2]) : 0;
		String id = p[0] + ":" + p[1];
		if (!p[0].equals("minecraft"))
			if (meta == 0)
				return id;
			else
				throw new IllegalArgumentException("Legacy metadata needs an explicit mapping: " + old);
		String name = p[1];
		if (name.equals("stone"))
			return "minecraft:" + new String[] { "stone", "granite", "polished_granite", "diorite",
					"polished_diorite", "andesite", "polished_andesite" }[meta];
		if (name.equals("prismarine"))
			return "minecraft:" + new String[] { "prismarine", "prismarine_bricks", "dark_prismarine" }[meta];
		// Renames apply only with meta 0, and each key is looked up once. So minecraft:snow
		// becomes snow_block, while minecraft:snow_layer becomes snow.
		Map<String, String> simple = new HashMap<>();
		simple.put("web", "cobweb");
		simple.put("monster_egg", "infested_stone");
		simple.put("end_bricks", "end_stone_bricks");
		simple.put("grass", "grass_block");
		simple.put("flowing_lava", "lava");
		simple.put("flowing_water", "water");
		simple.put("magma", "magma_block");
		simple.put("snow_layer", "snow");
		simple.put("snow", "snow_block");
		if (meta == 0)
			return "minecraft:" + simple.getOrDefault(name, name);
		throw new IllegalArgumentException("Unmapped vanilla block metadata: " + old);
	}
}
