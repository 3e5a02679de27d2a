// Stand-in for Minecraft's BiomeProvider: the biome at each quarter-resolution position, with the codec of its type.
package net.minecraft.world.biome.provider;

import java.util.List;
import java.util.function.Function;

import com.mojang.serialization.Codec;

import net.minecraft.util.registry.Registry;
import net.minecraft.world.biome.Biome;

public abstract class BiomeProvider
{
    /** CODEC: the provider's type under "type", then its own fields */
    public static final Codec<BiomeProvider> field_235202_a_ = Registry.field_239689_aA_.dispatch("type", BiomeProvider::func_230319_a_, Function.identity());

    protected final List<Biome> field_226847_e_;

    protected BiomeProvider(List<Biome> biomes) { this.field_226847_e_ = biomes; }

    /** getBiomeProviderCodec */
    protected abstract Codec<? extends BiomeProvider> func_230319_a_();

    /** getBiomeProvider(seed) */
    public abstract BiomeProvider func_230320_a_(long seed);

    /** getNoiseBiome: quarter-resolution coordinates */
    public abstract Biome func_225526_b_(int x, int y, int z);

    /** getBiomes */
    public List<Biome> func_235203_c_() { return field_226847_e_; }
}
