// Stand-in for Minecraft's BiomeGenerationSettings: the surface a biome puts on stone.
package net.minecraft.world.biome;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.block.BlockState;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.feature.ConfiguredFeature;
import net.minecraft.world.gen.surfacebuilders.ISurfaceBuilderConfig;

public class BiomeGenerationSettings
{
    private final ISurfaceBuilderConfig surface;

    public BiomeGenerationSettings(BlockState top, BlockState under)
    {
        surface = new ISurfaceBuilderConfig()
        {
            @Override public BlockState func_204108_a() { return top; }

            @Override public BlockState func_204109_b() { return under; }
        };
    }

    private final List<List<Supplier<ConfiguredFeature<?, ?>>>> features = new ArrayList<>();

    /** getFeatures: one list a decoration stage */
    public List<List<Supplier<ConfiguredFeature<?, ?>>>> func_242498_c()
    {
        while (features.size() < GenerationStage.Decoration.values().length)
            features.add(new ArrayList<>());
        return features;
    }

    /** getSurfaceBuilderConfig */
    public ISurfaceBuilderConfig func_242502_e() { return surface; }
}
