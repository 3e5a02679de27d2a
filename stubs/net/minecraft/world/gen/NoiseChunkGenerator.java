// Stand-in for Minecraft's NoiseChunkGenerator: plain, not vanilla's noise; bedrock, the settings' block (stone, netherrack in
// the nether) up to their sea level, and the biome's surface on top.
package net.minecraft.world.gen;

import java.util.Arrays;
import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Blockreader;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.biome.provider.BiomeProvider;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.gen.feature.structure.StructureManager;
import net.minecraft.world.gen.surfacebuilders.ISurfaceBuilderConfig;

public class NoiseChunkGenerator extends ChunkGenerator
{
    protected final Supplier<DimensionSettings> field_236080_h_;
    private final BlockState[] column;

    /**
     * The seed is unused here, while vanilla seeds its terrain noise with it.
     */
    public NoiseChunkGenerator(BiomeProvider biomes, long seed, Supplier<DimensionSettings> settings)
    {
        super(biomes);
        this.field_236080_h_ = settings;
        column = new BlockState[Math.max(1, settings.get().func_236119_g_())];
        Arrays.fill(column, settings.get().defaultBlock());
        column[0] = Blocks.field_150357_h.func_176223_P();
    }

    /**
     * Throws here, while vanilla returns the noise generator's codec.
     */
    @Override protected Codec<? extends ChunkGenerator> func_230347_a_() { throw new UnsupportedOperationException("The stand-in does not save vanilla generators"); }

    @Override public ChunkGenerator func_230349_a_(long seed) { return new NoiseChunkGenerator(field_235949_b_.func_230320_a_(seed), seed, field_236080_h_); }

    @Override public void func_230352_b_(IWorld world, StructureManager structures, IChunk chunk) { fill(chunk, column); }

    /** The top stone of each column becomes the biome's top block, the three below its under block. */
    @Override
    public void func_225551_a_(WorldGenRegion region, IChunk chunk)
    {
        BlockPos.Mutable pos = new BlockPos.Mutable();
        for (int x = 0; x < 16; x++)
            for (int z = 0; z < 16; z++)
            {
                int wx = chunk.func_76632_l().func_180334_c() + x, wz = chunk.func_76632_l().func_180333_d() + z;
                ISurfaceBuilderConfig surface = field_235949_b_.func_225526_b_(wx >> 2, 0, wz >> 2).func_242440_e().func_242502_e();
                for (int d = 0; d < 4 && column.length - 1 - d > 0; d++)
                    chunk.func_177436_a(pos.func_181079_c(wx, column.length - 1 - d, wz), d == 0 ? surface.func_204108_a() : surface.func_204109_b(), false);
            }
    }

    @Override public int func_222529_a(int x, int z, Heightmap.Type type) { return height(column, type); }

    @Override public IBlockReader func_230348_a_(int x, int z) { return new Blockreader(column.clone()); }
}
