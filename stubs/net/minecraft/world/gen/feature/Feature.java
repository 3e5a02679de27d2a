// Stand-in for Minecraft's Feature: a registry entry that places blocks in a chunk; the lake and the ore vein the project places, plain: a disc of the fluid, radius 2, and a blob of the ore.
package net.minecraft.world.gen.feature;

import java.util.Random;

import com.mojang.serialization.Codec;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class Feature<FC extends IFeatureConfig> extends ForgeRegistryEntry<Feature<?>>
{
    /** LAKE */
    public static final Feature<BlockStateFeatureConfig> field_202289_ai = new Feature<>(null)
    {
        @Override
        public boolean func_241855_a(ISeedReader world, ChunkGenerator generator, Random random, BlockPos pos, BlockStateFeatureConfig config)
        {
            for (int x = -2; x <= 2; x++)
                for (int z = -2; z <= 2; z++)
                    if (x * x + z * z <= 4)
                        world.func_180501_a(pos.func_177982_a(x, 0, z), config.field_227270_a_, 2);
            // Always true here, while vanilla's lake can refuse a spot, such as one too low.
            return true;
        }
    };

    /** ORE: up to size blocks of the state where the target matches, within a reach of size / 8 + 1 round the position */
    public static final Feature<OreFeatureConfig> field_202290_aj = new Feature<>(null)
    {
        @Override
        public boolean func_241855_a(ISeedReader world, ChunkGenerator generator, Random rand, BlockPos pos, OreFeatureConfig config)
        {
            int r = config.field_202438_b / 8 + 1;
            boolean placed = false;
            for (int i = 0; i < config.field_202438_b; i++)
            {
                BlockPos at = pos.func_177982_a(rand.nextInt(2 * r + 1) - r, rand.nextInt(2 * r + 1) - r, rand.nextInt(2 * r + 1) - r);
                if (config.field_202437_a.func_215181_a(world.func_180495_p(at), rand))
                    placed |= world.func_180501_a(at, config.field_202439_c, 2);
            }
            return placed;
        }
    };

    /**
     * The codec is dropped here, while vanilla keeps it for its configured-feature codec.
     */
    public Feature(Codec<FC> codec) {}

    /** generate */
    public abstract boolean func_241855_a(ISeedReader world, ChunkGenerator generator, Random random, BlockPos pos, FC config);

    /** withConfiguration */
    public ConfiguredFeature<FC, ?> func_225566_b_(FC config) { return new ConfiguredFeature<>(this, config); }
}
