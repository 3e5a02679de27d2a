/*
 * Decorates one generated chunk region with blocks described by a legacy JSON spec. If the spec
 * data has a "grid" key, all work goes to LegacyGrid; otherwise each generator entry is handled by
 * its "type", drawing positions from one Random seeded by the region's coordinates. All entries
 * share that Random in list order, so reordering or adding generators shifts every later
 * placement. The helper required filters candidate positions by any addRequiredBlock calls an
 * entry carries.
 */
package de.belritro.topographycompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.VineBlock;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.WorldGenRegion;
import net.minecraft.world.gen.feature.BlockStateFeatureConfig;
import net.minecraft.world.gen.feature.Feature;

final class LegacyPopulation {
    private final LegacySpec spec;

    LegacyPopulation(LegacySpec spec) {
        this.spec = spec;
    }

    /**
     * Returns fallback when the entry has no addRequiredBlock calls; otherwise true only if some
     * call's first argument resolves to exactly this state instance, since it compares with ==,
     * not equals.
     */
    private boolean required(JsonObject o, BlockState state, boolean fallback) {
        List<JsonObject> calls = spec.calls(o, "addRequiredBlock");
        if (calls.isEmpty()) return fallback;
        for (JsonObject call : calls) {
            if (BlockResolver.state(LegacySpec.args(call).get(0)) == state) return true;
        }
        return false;
    }

    void generate(WorldGenRegion world, ChunkGenerator generator, long seed) {
        if (spec.data.has("grid")) {
            new LegacyGrid(spec).populate(world, seed);
            return;
        }
        // The seed passed in reaches only the grid path; here the sequence depends only on the two
        // region coordinates, so the same chunk always decorates identically.
        Random random = new Random(world.func_201679_a() * 341873128712L + world.func_201680_b() * 132897987541L);
        for (JsonObject o : spec.generators()) {
            String type = o.get("type").getAsString();
            JsonArray args = LegacySpec.args(o);
            JsonArray height = spec.last(o, "setHeight");
            // Without setHeight the range defaults to 4 to 250; setHeight's first two arguments
            // replace both bounds.
            int min = height == null ? 4 : LegacyTerrain.integer(height, 0);
            int max = height == null ? 250 : LegacyTerrain.integer(height, 1);
            int bx = world.func_201679_a() * 16;
            int bz = world.func_201680_b() * 16;

            if (type.equals("ScatteredBlockGenerator")) {
                BlockState state = BlockResolver.state(args.get(0));
                // args are block, cluster count, then attempts per cluster.
                for (int i = 0; i < LegacyTerrain.integer(args, 1); i++) {
                    int x = bx + random.nextInt(15) + 8;
                    // Math.max keeps the bound at least 1 when the range is narrow; with the
                    // defaults y falls in 4 to 246.
                    int y = random.nextInt(Math.max(1, max - min - 3)) + min;
                    int z = bz + random.nextInt(15) + 8;
                    for (int j = 0; j < LegacyTerrain.integer(args, 2); j++) {
                        // Each attempt scatters by -7 to 7 horizontally and -3 to 3 vertically
                        // around the cluster centre.
                        BlockPos p = new BlockPos(x + random.nextInt(8) - random.nextInt(8), y + random.nextInt(4) - random.nextInt(4), z + random.nextInt(8) - random.nextInt(8));
                        // The fallback is false here, so without addRequiredBlock this generator
                        // never places anything.
                        if (p.func_177956_o() > 0 && p.func_177956_o() < 256 && world.func_175623_d(p) && required(o, world.func_180495_p(p.func_177977_b()), false)) {
                            world.func_180501_a(p, state, 2);
                        }
                    }
                }
            } else if (type.equals("FluidPocketGenerator")) {
                BlockState state = BlockResolver.state(args.get(0));
                // The third argument decides whether a pocket with every side enclosed is also
                // allowed.
                boolean airRequired = args.get(2).getAsBoolean();
                for (int i = 0; i < LegacyTerrain.integer(args, 1); i++) {
                    BlockPos p = new BlockPos(bx + random.nextInt(16) + 8, min + random.nextInt(Math.max(1, max - min + 1)), bz + random.nextInt(16) + 8);
                    // The block above must match the required list, or, with no list, must fail
                    // func_175623_d.
                    if (!required(o, world.func_180495_p(p.func_177984_a()), !world.func_175623_d(p.func_177984_a()))) continue;
                    int solid = 0, air = 0;
                    // Checks the five neighbours other than UP, counting those that match the
                    // required test and those passing func_175623_d.
                    for (Direction d : Direction.values()) {
                        if (d == Direction.UP) continue;
                        BlockPos n = p.func_177972_a(d);
                        if (required(o, world.func_180495_p(n), !world.func_175623_d(n))) solid++;
                        if (world.func_175623_d(n)) air++;
                    }
                    // Places when all five sides are enclosed and air is not required, or when
                    // four are enclosed and exactly one is open, e.g. a pocket in a cliff face.
                    if ((!airRequired && solid == 5) || (solid == 4 && air == 1)) {
                        world.func_180501_a(p, state, 2);
                        // A non-empty func_204520_s result gets a tick scheduled with delay 0.
                        if (!state.func_204520_s().func_206888_e()) {
                            world.func_205219_F_().func_205360_a(p, state.func_204520_s().func_206886_c(), 0);
                        }
                    }
                }
            } else if (type.equals("HangingCrystalGenerator")) {
                BlockState state = BlockResolver.state(args.get(0));
                for (int i = 0; i < LegacyTerrain.integer(args, 1); i++) {
                    BlockPos p = new BlockPos(bx + random.nextInt(16) + 8, min + random.nextInt(Math.max(1, max - min + 1)), bz + random.nextInt(16) + 8);
                    // The anchor must pass func_175623_d and hang under a block matching the
                    // required test.
                    if (!world.func_175623_d(p) || !required(o, world.func_180495_p(p.func_177984_a()), !world.func_175623_d(p.func_177984_a()))) continue;
                    world.func_180501_a(p, state, 2);
                    for (int j = 0; j < LegacyTerrain.integer(args, 2); j++) {
                        // Candidates lie up to 7 blocks sideways and 0 to 11 blocks below the
                        // anchor.
                        BlockPos n = p.func_177982_a(random.nextInt(8) - random.nextInt(8), -random.nextInt(12), random.nextInt(8) - random.nextInt(8));
                        if (n.func_177956_o() < 1 || !world.func_175623_d(n)) continue;
                        int adjacent = 0;
                        for (Direction d : Direction.values()) {
                            if (world.func_180495_p(n.func_177972_a(d)) == state) adjacent++;
                        }
                        // Exactly one neighbour of the same state is required, which grows thin
                        // chains instead of solid clumps.
                        if (adjacent == 1) world.func_180501_a(n, state, 2);
                    }
                }
            } else if (type.equals("VanillaLakeGenerator")) {
                JsonArray chanceArgs = spec.last(o, "setSpawnChance");
                // Without setSpawnChance a lake is tried in 1 of 4 chunks; a value of 0 or less
                // behaves like 1, so every chunk.
                int spawnChance = chanceArgs == null ? 4 : LegacyTerrain.integer(chanceArgs, 0);
                if (random.nextInt(Math.max(1, spawnChance)) == 0) {
                    // Without setHeight the range is 0 to 255 here rather than the 4 to 250 used
                    // above, and y is clamped to 255.
                    int lo = height == null ? 0 : min;
                    int hi = height == null ? 255 : max;
                    Feature.field_202289_ai.func_241855_a(world, generator, random, new BlockPos(bx + random.nextInt(16) + 8, Math.min(255, lo + random.nextInt(Math.max(1, hi - lo + 1))), bz + random.nextInt(16) + 8), new BlockStateFeatureConfig(BlockResolver.state(args.get(0))));
                }
            } else if (type.equals("VineGenerator")) {
                vines(world, random, bx, bz);
            }
        }
    }

    private void vines(WorldGenRegion world, Random random, int bx, int bz) {
        for (int attempt = 0; attempt < 10; attempt++) {
            // Ten columns per chunk, each 3 to 29 blocks from the chunk's corner.
            int x = bx + random.nextInt(27) + 3;
            int z = bz + random.nextInt(27) + 3;
            Direction side = null;
            int left = 0;
            // Scan the column top-down, hanging a strand of vines below each attachable face.
            for (int y = 255; y > 0; y--) {
                BlockPos p = new BlockPos(x, y, z);
                if (!world.func_175623_d(p)) {
                    side = null;
                    continue;
                }
                if (side == null) {
                    for (Direction d : Direction.Plane.HORIZONTAL) {
                        if (VineBlock.func_196542_b(world, p.func_177972_a(d), d)) {
                            boolean clear = true;
                            // k starts at 0, so the current block and the two below it must all
                            // pass func_175623_d.
                            for (int k = 0; k < 3; k++) {
                                if (!world.func_175623_d(p.func_177979_c(k))) { clear = false; break; }
                            }
                            // Strand length is 3 to 20 blocks.
                            if (clear) { side = d; left = 3 + random.nextInt(18); break; }
                        }
                    }
                }
                // The post-decrement means left equal to 3 places three vines; at zero, side is
                // cleared so the next open block searches for a new face.
                if (side == null || left-- <= 0) { side = null; continue; }
                world.func_180501_a(p, Blocks.field_150395_bd.func_176223_P().func_206870_a(VineBlock.func_176267_a(side), Boolean.TRUE), 2);
            }
        }
    }
}
