// Stand-in for Minecraft's OverworldBiomeProvider: a plain patchwork of a few land biomes, seeded; not vanilla's layers.
package net.minecraft.world.biome.provider;

import java.util.ArrayList;
import java.util.List;

import com.mojang.serialization.Codec;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.biome.Biome;

public class OverworldBiomeProvider extends BiomeProvider
{
    private static final String[] BIOMES = { "plains", "desert", "dark_forest", "swamp", "snowy_tundra", "giant_tree_taiga", "badlands" };
    private final long seed;
    private final boolean largeBiomes;
    private final Registry<Biome> registry;

    /**
     * The legacy flag is ignored here, while vanilla uses it to choose its older initial layer.
     */
    public OverworldBiomeProvider(long seed, boolean legacyBiomeInitLayer, boolean largeBiomes, Registry<Biome> registry)
    {
        super(biomes(registry));
        this.seed = seed;
        this.largeBiomes = largeBiomes;
        this.registry = registry;
    }

    private static List<Biome> biomes(Registry<Biome> registry)
    {
        List<Biome> out = new ArrayList<>();
        for (String b : BIOMES)
            out.add(registry.func_82594_a(new ResourceLocation(b)));
        return out;
    }

    /** Not saved by the stand-in. */
    @Override protected Codec<? extends BiomeProvider> func_230319_a_() { throw new UnsupportedOperationException("The stand-in does not save vanilla biome sources"); }

    @Override public BiomeProvider func_230320_a_(long seed) { return new OverworldBiomeProvider(seed, false, largeBiomes, registry); }

    /** One biome per cell of 64 (256 when large) blocks, picked by a hash of the cell and the seed. */
    @Override
    public Biome func_225526_b_(int x, int y, int z)
    {
        int shift = largeBiomes ? 6 : 4;
        long h = (x >> shift) * 341873128712L + (z >> shift) * 132897987541L + seed;
        h ^= h >>> 29;
        h *= 0xBF58476D1CE4E5B9L;
        return field_226847_e_.get((int) Math.floorMod(h ^ h >>> 32, (long) field_226847_e_.size()));
    }
}
