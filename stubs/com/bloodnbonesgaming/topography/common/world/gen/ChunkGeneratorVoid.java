// Stand-in for the world-preset mod's void generator: no terrain; subclasses give their codec.
package com.bloodnbonesgaming.topography.common.world.gen;

import java.util.function.Supplier;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.world.Blockreader;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.biome.provider.BiomeProvider;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.DimensionSettings;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.gen.WorldGenRegion;
import net.minecraft.world.gen.feature.structure.StructureManager;

public abstract class ChunkGeneratorVoid extends ChunkGenerator
{
    public ChunkGeneratorVoid(BiomeProvider biomes, Supplier<DimensionSettings> settings, long seed) { super(biomes); }

    @Override public void func_230352_b_(IWorld world, StructureManager structures, IChunk chunk) {}

    @Override public void func_225551_a_(WorldGenRegion region, IChunk chunk) {}

    @Override public int func_222529_a(int x, int z, Heightmap.Type type) { return 0; }

    @Override
    public IBlockReader func_230348_a_(int x, int z)
    {
        BlockState[] air = new BlockState[256];
        java.util.Arrays.fill(air, Blocks.field_150350_a.func_176223_P());
        return new Blockreader(air);
    }
}
