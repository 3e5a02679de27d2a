/*
 * Builds a grid world: single blocks are placed on a lattice every "spacing" blocks in x, y and z,
 * aligned to world coordinates so the pattern continues across chunk borders. The constructor
 * checks the grid settings, picks the palette for the configured dimension and resolves every
 * palette block and plant once, so bad names fail before generation. fill chooses each lattice
 * block by weight among palette entries allowed for the chunk's biome, sometimes with a plant on
 * top. populate later visits the same lattice points to set spawner mobs and container loot. Both
 * seed their Random from the world seed and the chunk coordinates, so a chunk always regenerates
 * the same way.
 */
package de.belritro.topographycompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.boss.dragon.EnderDragonEntity;
import net.minecraft.tileentity.LockableLootTileEntity;
import net.minecraft.tileentity.MobSpawnerTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.biome.provider.BiomeProvider;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.gen.WorldGenRegion;
import net.minecraftforge.registries.ForgeRegistries;

final class LegacyGrid {
    private final LegacySpec spec;
    private final JsonObject grid;
    private final JsonArray palette;
    private final int spacing;
    private final int height;
    private final String dimension;

    LegacyGrid(LegacySpec spec) {
        this.spec = spec;
        grid = spec.data.getAsJsonObject("grid");
        spacing = grid.get("spacing").getAsInt();
        height = grid.get("height").getAsInt();
        // With spacing at most 16, every chunk holds at least one lattice point per horizontal
        // axis.
        if (spacing < 1 || spacing > 16 || height < 1 || height > 255) {
            throw new IllegalArgumentException("Invalid grid spacing/height");
        }
        // Without "gridDimension", the overworld palette, spawners and loot rules are used.
        dimension = spec.data.has("gridDimension")
                ? spec.data.get("gridDimension").getAsString() : "overworld";
        palette = grid.getAsJsonObject("palettes").getAsJsonArray(dimension);
        for (JsonElement element : palette) {
            JsonObject entry = element.getAsJsonObject();
            // The resolved states are discarded here; the calls exist so invalid block names throw
            // at construction.
            state(entry);
            for (JsonElement plant : entry.getAsJsonArray("plants")) {
                state(plant.getAsJsonObject());
            }
        }
    }

    private static BlockState state(JsonObject entry) {
        // A non-negative meta is appended as a suffix; for example block "wool" with meta 14 is
        // resolved as "wool:14".
        int meta = entry.has("meta") ? entry.get("meta").getAsInt() : -1;
        return BlockResolver.state(entry.get("block").getAsString()
                + (meta >= 0 ? ":" + meta : ""));
    }

    void fill(IWorld world, IChunk chunk, long seed, BiomeProvider provider) {
        // Mixing the chunk x and z with two large multipliers gives each chunk its own repeatable
        // sequence.
        Random random = new Random(seed + chunk.func_76632_l().field_77276_a * 341873128712L
                + chunk.func_76632_l().field_77275_b * 132897987541L);
        String chunkBiome = null;
        // Biome filtering only happens with the legacy provider; with any other provider
        // chunkBiome stays null and every entry's biome list is ignored.
        if (provider instanceof LegacyBiomeProvider) {
            LegacyBiomeProvider legacy = (LegacyBiomeProvider) provider;
            // The biome is sampled at the chunk's corner in quarter-resolution biome coordinates
            // (block x and z shifted right by 2) at y 16.
            chunkBiome = legacy.registry.func_177774_c(provider.func_225526_b_(
                    chunk.func_76632_l().func_180334_c() >> 2, 16,
                    chunk.func_76632_l().func_180333_d() >> 2)).toString();
        }
        List<JsonObject> selected = new ArrayList<>();
        int total = 0;
        for (JsonElement element : palette) {
            JsonObject entry = element.getAsJsonObject();
            // A missing weight counts as 10, and entries with zero or negative weight never take
            // part.
            int weight = entry.has("weight") ? entry.get("weight").getAsInt() : 10;
            if (weight <= 0) {
                continue;
            }
            // An absent or empty biome list lets the entry appear in every biome.
            if (chunkBiome != null && entry.has("biomes") && entry.getAsJsonArray("biomes").size() > 0) {
                boolean match = false;
                for (JsonElement biome : entry.getAsJsonArray("biomes")) {
                    match |= LegacyBiomeProvider.rename(biome.getAsString()).equals(chunkBiome);
                }
                if (!match) {
                    continue;
                }
            }
            selected.add(entry);
            total += weight;
        }
        if (total <= 0) {
            throw new IllegalArgumentException("Skygrid palette has no positive weights");
        }
        // The lattice points per axis are at most ceil(16 / spacing), and the layers are at most
        // ceil(height / spacing); with spacing 3 and height 10 that gives 6 * 6 * 4 = 144 rolls.
        // This is an upper bound, so some picks may go unused.
        int horizontal = (16 + spacing - 1) / spacing;
        List<Float> rolls = new ArrayList<>();
        for (int i = 0; i < horizontal * horizontal * ((height + spacing - 1) / spacing); i++) {
            rolls.add(random.nextFloat() * total);
        }
        // Sorted rolls let one pass over the running weight total give each roll to the entry
        // whose range covers it; with weights 10 and 30, a roll of 12.5 goes past the first cursor
        // (10) and lands on the second entry (40).
        Collections.sort(rolls);
        List<JsonObject> picks = new ArrayList<>();
        int roll = 0;
        int cursor = 0;
        for (JsonObject entry : selected) {
            // This must use the same default weight as the selection loop, or the cursors would
            // stop matching the total.
            cursor += entry.has("weight") ? entry.get("weight").getAsInt() : 10;
            while (roll < rolls.size() && cursor >= rolls.get(roll)) {
                roll++;
                picks.add(entry);
            }
        }
        // After the sorted pass, picks are grouped by entry, so shuffling spreads them over the
        // lattice.
        Collections.shuffle(picks, random);
        int column = 0;
        BlockPos.Mutable position = new BlockPos.Mutable();
        int originX = chunk.func_76632_l().func_180334_c();
        int originZ = chunk.func_76632_l().func_180333_d();
        for (int y = 0; y < height; y += spacing) {
            // floorMod gives the first local offset whose world coordinate is a multiple of
            // spacing; for originX 16 and spacing 3 it is 2, which lands on world x 18.
            for (int x = Math.floorMod(-originX, spacing); x < 16; x += spacing) {
                for (int z = Math.floorMod(-originZ, spacing); z < 16; z += spacing) {
                    JsonObject entry = picks.get(column++);
                    chunk.func_177436_a(position.func_181079_c(originX + x, y, originZ + z), state(entry), false);
                    JsonArray plants = entry.getAsJsonArray("plants");
                    // The plant goes one block above the grid block and is chosen uniformly from
                    // that entry's plants; the check stops it from going above y 255.
                    if (y < 255 && plants.size() > 0) {
                        chunk.func_177436_a(position.func_181079_c(originX + x, y + 1, originZ + z),
                                state(plants.get(random.nextInt(plants.size())).getAsJsonObject()), false);
                    }
                }
            }
        }
        if (chunk.func_76632_l().field_77276_a == 0 && chunk.func_76632_l().field_77275_b == 0) {
            // Chunk 0,0 gets one extra fixed block at world (0, height, 0), just above the top
            // lattice layer.
            chunk.func_177436_a(position.func_181079_c(0, height, 0), Blocks.field_150357_h.func_176223_P(), false);
        }
    }

    void populate(WorldGenRegion world, long seed) {
        // The seed formula matches fill, using the region's main chunk coordinates.
        Random random = new Random(seed + world.func_201679_a() * 341873128712L
                + world.func_201680_b() * 132897987541L);
        int originX = world.func_201679_a() * 16;
        int originZ = world.func_201680_b() * 16;
        JsonArray spawners = grid.getAsJsonObject("spawners").getAsJsonArray(dimension);
        for (int y = 0; y < height; y += spacing) {
            for (int x = Math.floorMod(-originX, spacing); x < 16; x += spacing) {
                for (int z = Math.floorMod(-originZ, spacing); z < 16; z += spacing) {
                    BlockPos position = new BlockPos(originX + x, y, originZ + z);
                    // Only lattice points are checked, because fill places blocks only there.
                    TileEntity entity = world.func_175625_s(position);
                    if (entity instanceof MobSpawnerTileEntity && spawners.size() > 0) {
                        // The mob is picked uniformly from the dimension's list, and old entity
                        // ids are renamed to their current names first.
                        String id = spawners.get(random.nextInt(spawners.size())).getAsString()
                                .replace("minecraft:zombie_pigman", "minecraft:zombified_piglin")
                                .replace("minecraft:evocation_illager", "minecraft:evoker")
                                .replace("minecraft:vindication_illager", "minecraft:vindicator");
                        EntityType<?> type = ForgeRegistries.ENTITIES.getValue(new ResourceLocation(id));
                        if (type == null) {
                            throw new IllegalArgumentException("Missing Skygrid spawner entity " + id);
                        }
                        ((MobSpawnerTileEntity) entity).func_145881_a().func_200876_a(type);
                        // Marking the block entity dirty makes sure the changed spawner data gets
                        // saved.
                        entity.func_70296_d();
                    }
                    if (entity instanceof LockableLootTileEntity) {
                        // Containers share this Random, so spawner and loot choices within a chunk
                        // depend on each other's order.
                        LegacyGridLoot.assign(grid, dimension, world, position,
                                (LockableLootTileEntity) entity, random);
                    }
                }
            }
        }
        if (dimension.equals("end") && world.func_201679_a() == 0 && world.func_201680_b() == 0) {
            // The creation call may return null, so the dragon is spawned only when it was made,
            // at x 0, z 0, 16 blocks above the grid height.
            EnderDragonEntity dragon = EntityType.field_200802_p.func_200721_a(world.func_201672_e());
            if (dragon != null) {
                dragon.func_70012_b(0, height + 16, 0, 0, 0);
                world.func_217376_c(dragon);
            }
        }
    }
}
