// Stand-in for Minecraft's DimensionSettings (noise settings): here only the sea level that the plain noise generator fills
// to, and the block it fills with.
package net.minecraft.world.gen;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.minecraft.util.registry.WorldGenRegistries;

public final class DimensionSettings
{
    /** The supplier codec: the settings' name in the built-in registry. */
    public static final Codec<Supplier<DimensionSettings>> field_236098_b_ = new Codec<>()
    {
        @Override
        public <T> com.mojang.serialization.DataResult<T> encode(Supplier<DimensionSettings> input, com.mojang.serialization.DynamicOps<T> ops, T prefix)
        {
            return WorldGenRegistries.field_243658_j.encode(input.get(), ops, prefix);
        }

        @Override
        public <T> com.mojang.serialization.DataResult<Supplier<DimensionSettings>> parse(com.mojang.serialization.DynamicOps<T> ops, T input)
        {
            // Only a registered name parses here, while vanilla's codec also accepts the settings
            // written out in full.
            return WorldGenRegistries.field_243658_j.parse(ops, input).map(s -> () -> s);
        }
    };

    private final int seaLevel;
    private final net.minecraft.block.BlockState defaultBlock;

    public DimensionSettings(int seaLevel, net.minecraft.block.BlockState defaultBlock)
    {
        this.seaLevel = seaLevel;
        this.defaultBlock = defaultBlock;
    }

    /** The block the terrain is made of. */
    public net.minecraft.block.BlockState defaultBlock() { return defaultBlock; }

    /** getSeaLevel */
    public int func_236119_g_() { return seaLevel; }
}
