// Stand-in for Minecraft's Feature: the lake the project places, plain: a disc of the fluid, radius 2, at the position.
package net.minecraft.world.gen.feature;

import java.util.Random;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.gen.ChunkGenerator;

public abstract class Feature<FC extends IFeatureConfig>
{
    /** LAKE */
    public static final Feature<BlockStateFeatureConfig> field_202289_ai = new Feature<>()
    {
        @Override
        public boolean func_241855_a(ISeedReader world, ChunkGenerator generator, Random random, BlockPos pos, BlockStateFeatureConfig config)
        {
            for (int x = -2; x <= 2; x++)
                for (int z = -2; z <= 2; z++)
                    if (x * x + z * z <= 4)
                        world.func_180501_a(pos.func_177982_a(x, 0, z), config.field_227270_a_, 2);
            return true;
        }
    };

    /** generate */
    public abstract boolean func_241855_a(ISeedReader world, ChunkGenerator generator, Random random, BlockPos pos, FC config);
}
