// Stand-in for Minecraft's ChunkGenerator: the steps of generating a chunk; the stand-in's biomes have no features or structures of their own.
package net.minecraft.world.gen;

import java.util.List;
import java.util.Random;
import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.minecraft.block.BlockState;
import net.minecraft.entity.EntityClassification;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.DynamicRegistries;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.MobSpawnInfo;
import net.minecraft.world.biome.provider.BiomeProvider;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.gen.feature.ConfiguredFeature;
import net.minecraft.world.gen.feature.structure.StructureManager;
import net.minecraft.world.gen.feature.template.TemplateManager;

/**
 * Structure starts and initial mob spawns do nothing here, unlike vanilla.
 */
public abstract class ChunkGenerator
{
    protected final BiomeProvider field_235949_b_;

    public ChunkGenerator(BiomeProvider biomes) { this.field_235949_b_ = biomes; }

    /** getCodec */
    protected abstract Codec<? extends ChunkGenerator> func_230347_a_();

    /** withSeed */
    public abstract ChunkGenerator func_230349_a_(long seed);

    /** getBiomeProvider */
    public BiomeProvider func_202090_b() { return field_235949_b_; }

    /** getMobsAt: the biome's list */
    public List<MobSpawnInfo.Spawners> func_230353_a_(Biome biome, StructureManager structures, EntityClassification kind, BlockPos pos)
    {
        return biome.func_242433_b().func_242559_a(kind);
    }

    /** spawnOriginalMobs */
    public void func_230354_a_(WorldGenRegion region) {}

    /** func_242707_a: structure starts of the chunk */
    public void func_242707_a(DynamicRegistries registries, StructureManager structures, IChunk chunk, TemplateManager templates, long seed) {}

    /** fillFromNoise: the terrain */
    public abstract void func_230352_b_(IWorld world, StructureManager structures, IChunk chunk);

    /** generateSurface */
    public abstract void func_225551_a_(WorldGenRegion region, IChunk chunk);

    /** decorate: the features of the chunk's biome, stage by stage, from the chunk's corner */
    public void func_230351_a_(WorldGenRegion region, StructureManager structures)
    {
        BlockPos corner = new BlockPos(region.func_201679_a() << 4, 0, region.func_201680_b() << 4);
        // One Random, seeded from the world seed XOR the packed corner, serves every feature,
        // while vanilla reseeds per feature and stage and also places structure pieces.
        Random rand = new Random(region.func_72905_C() ^ corner.func_218275_a());
        for (List<Supplier<ConfiguredFeature<?, ?>>> stage : region.func_226691_t_(corner).func_242440_e().func_242498_c())
            for (Supplier<ConfiguredFeature<?, ?>> feature : stage)
                feature.get().func_242765_a(region, this, rand, corner);
    }

    /** getHeight: one above the highest block that counts */
    public abstract int func_222529_a(int x, int z, Heightmap.Type type);

    /** getBaseColumn */
    public abstract IBlockReader func_230348_a_(int x, int z);

    /** The plain generators' terrain: the same column everywhere. */
    protected static void fill(IChunk chunk, BlockState[] column)
    {
        BlockPos.Mutable pos = new BlockPos.Mutable();
        for (int y = 0; y < column.length; y++)
            for (int x = 0; x < 16; x++)
                for (int z = 0; z < 16; z++)
                    chunk.func_177436_a(pos.func_181079_c(chunk.func_76632_l().func_180334_c() + x, y, chunk.func_76632_l().func_180333_d() + z), column[y], false);
    }

    protected static int height(BlockState[] column, Heightmap.Type type)
    {
        for (int y = column.length - 1; y >= 0; y--)
            if (type.func_222684_d().test(column[y]))
                return y + 1;
        return 0;
    }
}
