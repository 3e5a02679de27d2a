// Stand-in for Minecraft's FlatChunkGenerator: the settings' layers in every column.
package net.minecraft.world.gen;

import java.util.List;

import com.mojang.serialization.Codec;

import net.minecraft.world.Blockreader;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.provider.BiomeProvider;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.gen.feature.structure.StructureManager;

public class FlatChunkGenerator extends ChunkGenerator
{
    private final FlatGenerationSettings settings;

    public FlatChunkGenerator(FlatGenerationSettings settings)
    {
        super(new BiomeProvider(List.of(settings.biome))
        {
            @Override protected Codec<? extends BiomeProvider> func_230319_a_() { throw new UnsupportedOperationException("The stand-in does not save vanilla biome sources"); }

            @Override public BiomeProvider func_230320_a_(long seed) { return this; }

            @Override public Biome func_225526_b_(int x, int y, int z) { return settings.biome; }
        });
        this.settings = settings;
    }

    /**
     * Throws here, while vanilla returns the flat generator's codec, so encoding this generator
     * fails.
     */
    @Override protected Codec<? extends ChunkGenerator> func_230347_a_() { throw new UnsupportedOperationException("The stand-in does not save vanilla generators"); }

    @Override public ChunkGenerator func_230349_a_(long seed) { return this; }

    @Override public void func_230352_b_(IWorld world, StructureManager structures, IChunk chunk) { fill(chunk, settings.layers); }

    @Override public void func_225551_a_(WorldGenRegion region, IChunk chunk) {}

    @Override public int func_222529_a(int x, int z, Heightmap.Type type) { return height(settings.layers, type); }

    @Override public IBlockReader func_230348_a_(int x, int z) { return new Blockreader(settings.layers.clone()); }
}
