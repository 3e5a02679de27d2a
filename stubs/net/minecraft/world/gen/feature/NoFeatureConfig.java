// Stand-in for Minecraft's NoFeatureConfig.
package net.minecraft.world.gen.feature;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public class NoFeatureConfig implements IFeatureConfig
{
    /** INSTANCE, CODEC */
    public static final NoFeatureConfig field_236559_b_ = new NoFeatureConfig();
    /**
     * Encoding here always gives an empty map and ignores the prefix, and parsing accepts any
     * input, while a unit codec merges into the prefix and fails on input that is not a map.
     */
    public static final Codec<NoFeatureConfig> field_236558_a_ = new Codec<>()
    {
        @Override public <T> DataResult<T> encode(NoFeatureConfig input, DynamicOps<T> ops, T prefix) { return DataResult.success(ops.emptyMap()); }

        @Override public <T> DataResult<NoFeatureConfig> parse(DynamicOps<T> ops, T input) { return DataResult.success(field_236559_b_); }
    };
}
