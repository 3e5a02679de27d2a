/*
 * Builds and places three kinds of legacy structure (nether fortress, end city and mineshaft) for
 * chunks of a LegacyChunkGenerator whose spec enables them. create runs per chunk. For each
 * enabled command it decides from the world seed and chunk coordinates whether a start begins
 * there, builds its pieces, and records the result in the StructureManager under the chunk's
 * section. place later reads back the starts recorded for a region's center chunk and places them
 * within that chunk's block box. candidate is the grid-and-frequency test used for fortresses and
 * end cities, and FloatingCity is the end-city start.
 */
package de.belritro.topographycompat;

import com.google.gson.JsonArray;

import java.util.Random;

import net.minecraft.util.Rotation;
import net.minecraft.util.SharedSeedRandom;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.util.math.SectionPos;
import net.minecraft.util.registry.DynamicRegistries;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.WorldGenRegion;
import net.minecraft.world.gen.feature.NoFeatureConfig;
import net.minecraft.world.gen.feature.structure.EndCityPieces;
import net.minecraft.world.gen.feature.structure.FortressStructure;
import net.minecraft.world.gen.feature.structure.MineshaftConfig;
import net.minecraft.world.gen.feature.structure.MineshaftStructure;
import net.minecraft.world.gen.feature.structure.Structure;
import net.minecraft.world.gen.feature.structure.StructureManager;
import net.minecraft.world.gen.feature.structure.StructureStart;
import net.minecraft.world.gen.feature.template.TemplateManager;

final class LegacyStructures {

    private LegacyStructures() {
    }

    static void create(
            LegacyChunkGenerator generator,
            DynamicRegistries registries,
            StructureManager structures,
            IChunk chunk,
            TemplateManager templates,
            long seed) {
        ChunkPos position = chunk.func_76632_l();
        // Shifting the chunk coordinate left by two and adding two gives the sampled coordinate,
        // so chunk x = 3 samples 3 * 4 + 2 = 14, with the middle argument fixed at 0.
        Biome biome = generator.func_202090_b().func_225526_b_(
                (position.field_77276_a << 2) + 2,
                0,
                (position.field_77275_b << 2) + 2);

        // The fixed array order decides fortress, then end city, then mineshaft for each chunk. A
        // command absent from the spec yields null arguments and is skipped.
        for (String command : new String[] {
                "generateNetherFortress",
                "generateEndCity",
                "generateMineshaft"
        }) {
            JsonArray arguments = generator.spec.command(command);
            if (arguments == null) {
                continue;
            }

            // The command name picks the structure type used both to look up an existing start and
            // to store the new one, so this conditional must stay in step with the array above.
            Structure<?> type = command.equals("generateNetherFortress") ? Structure.field_236378_n_
                    : command.equals("generateEndCity") ? Structure.field_236379_o_
                    : Structure.field_236367_c_;
            StructureStart<?> existing = structures.func_235013_a_(
                    SectionPos.func_218156_a(position, 0),
                    type,
                    chunk);
            // A chunk whose start is already recorded and passes func_75069_d keeps it, so a
            // repeated call for the same chunk does not rebuild that structure.
            if (existing != null && existing.func_75069_d()) {
                continue;
            }

            // Stays the default start when no structure is chosen, and that value is still stored
            // below, so the chunk gets an entry for this type either way.
            StructureStart<?> start = StructureStart.field_214630_a;
            if (command.equals("generateMineshaft")) {
                // Mineshafts ignore the spec arguments. The roll passes 0.4% of the time, and near
                // the origin only when nextInt(80) falls below the larger absolute chunk
                // coordinate: chunk (5, -20) passes that second test 20 times in 80, and any chunk
                // 80 or more out always passes it.
                SharedSeedRandom random = new SharedSeedRandom();
                random.func_202425_c(seed, position.field_77276_a, position.field_77275_b);
                if (random.nextDouble() < 0.004
                        && random.nextInt(80) < Math.max(
                                Math.abs(position.field_77276_a),
                                Math.abs(position.field_77275_b))) {
                    MineshaftStructure.Start mineshaft = new MineshaftStructure.Start(
                            Structure.field_236367_c_,
                            position.field_77276_a,
                            position.field_77275_b,
                            MutableBoundingBox.func_78887_a(),
                            0,
                            seed);
                    mineshaft.func_230364_a_(
                            registries,
                            generator,
                            templates,
                            position.field_77276_a,
                            position.field_77275_b,
                            biome,
                            new MineshaftConfig(0.004F, MineshaftStructure.Type.NORMAL));
                    start = mineshaft;
                }
            } else if (candidate(seed, position.field_77276_a, position.field_77275_b, arguments)) {
                // Fortress and end city both pass the same candidate test with the spec's
                // arguments; only the start class built differs.
                if (command.equals("generateNetherFortress")) {
                    FortressStructure.Start fortress = new FortressStructure.Start(
                            Structure.field_236378_n_,
                            position.field_77276_a,
                            position.field_77275_b,
                            MutableBoundingBox.func_78887_a(),
                            0,
                            seed);
                    fortress.func_230364_a_(
                            registries,
                            generator,
                            templates,
                            position.field_77276_a,
                            position.field_77275_b,
                            biome,
                            NoFeatureConfig.field_236559_b_);
                    start = fortress;
                } else {
                    FloatingCity city = new FloatingCity(position, seed);
                    city.func_230364_a_(
                            registries,
                            generator,
                            templates,
                            position.field_77276_a,
                            position.field_77275_b,
                            biome,
                            NoFeatureConfig.field_236559_b_);
                    start = city;
                }
            }

            // Stored under the section at height index 0 of this chunk, the same key place reads
            // from.
            structures.func_235014_a_(
                    SectionPos.func_218156_a(position, 0),
                    type,
                    start,
                    chunk);
        }
    }

    static void place(
            LegacyChunkGenerator generator,
            WorldGenRegion region,
            StructureManager structures) {
        // The region's center chunk; only starts stored under that chunk's section are placed.
        int x = region.func_201679_a();
        int z = region.func_201680_b();
        ChunkPos position = new ChunkPos(x, z);
        // Spans the chunk's 16 by 16 columns from y 0 to 255, so chunk (2, -1) covers x 32..47 and
        // z -16..-1.
        MutableBoundingBox boundingBox = new MutableBoundingBox(
                x * 16,
                0,
                z * 16,
                x * 16 + 15,
                255,
                z * 16 + 15);

        for (Structure<?> type : new Structure[] {
                Structure.field_236378_n_,
                Structure.field_236379_o_,
                Structure.field_236367_c_
        }) {
            // Each start gets a fresh Random seeded from the generator seed plus the chunk
            // coordinates times the same two multipliers candidate uses, so placement randomness
            // repeats for the same chunk and seed.
            structures.func_235011_a_(SectionPos.func_218156_a(position, 0), type).forEach(start -> start.func_230366_a_(
                    region,
                    structures,
                    generator,
                    new Random(generator.seed + x * 341873128712L + z * 132897987541L),
                    boundingBox,
                    position));
        }
    }

    // Arguments are frequency, spacing and separation; decides whether this chunk starts a structure.
    static boolean candidate(long seed, int x, int z, JsonArray arguments) {
        // A shorter array or non-numeric entries make these accessors throw.
        int frequency = arguments.get(0).getAsInt();
        int spacing = arguments.get(1).getAsInt();
        int separation = arguments.get(2).getAsInt();
        // Spacing below 1 would divide by zero below, and separation must lie in 0..spacing; bad
        // values throw rather than returning false.
        if (spacing < 1 || separation < 0 || separation > spacing) {
            throw new IllegalArgumentException("Invalid legacy structure spacing");
        }

        // Since * binds before ^, the seed is (x/spacing) ^ ((z/spacing)*spacing) ^ seed, so
        // chunks with the same truncated quotients share one random sequence.
        Random random = new Random((x / spacing) ^ (z / spacing) * spacing ^ seed);
        // The first draw sets the x target: spacing/2 plus a draw in 0..separation-1, minus
        // separation/2. With spacing 32 and separation 8 the target is 12..19, and |x % 32| must
        // equal it.
        if (Math.abs(x % spacing) != spacing / 2 + (separation > 0 ? random.nextInt(separation) : 0) - separation / 2) {
            return false;
        }
        // The z target comes from the second draw of the same random, so these two checks must
        // keep this order.
        if (Math.abs(z % spacing) != spacing / 2 + (separation > 0 ? random.nextInt(separation) : 0) - separation / 2) {
            return false;
        }

        // Reseeding from the chunk coordinates alone, without the world seed, makes the frequency
        // roll per chunk; frequency 1 or less always accepts, frequency 4 accepts one chunk in
        // four.
        random.setSeed(x * 341873128712L + z * 132897987541L);
        return frequency <= 1 || random.nextInt(frequency) == 0;
    }

    private static final class FloatingCity extends StructureStart<NoFeatureConfig> {

        FloatingCity(ChunkPos position, long seed) {
            super(Structure.field_236379_o_, position.field_77276_a, position.field_77275_b,
                    MutableBoundingBox.func_78887_a(), 0, seed);
        }

        @Override
        public void func_230364_a_(
                DynamicRegistries registry,
                ChunkGenerator generator,
                TemplateManager templates,
                int chunkX,
                int chunkZ,
                Biome biome,
                NoFeatureConfig configuration) {
            // The rotation seed uses only chunkX + chunkZ * 10387313, so a chunk gets the same
            // rotation whatever the world seed; nextInt(4) picks one of the four Rotation values.
            Rotation rotation = Rotation.values()[new Random(chunkX + chunkZ * 10387313).nextInt(4)];
            // Pieces are generated from the chunk's block center at y 60, so chunk (2, 3) starts
            // at (40, 60, 56).
            EndCityPieces.func_191087_a(
                    templates,
                    new BlockPos(chunkX * 16 + 8, 60, chunkZ * 16 + 8),
                    rotation,
                    this.field_75075_a,
                    this.field_214631_d);
            this.func_202500_a();
        }
    }
}
