// Stand-in for Forge's BiomeGenerationSettingsBuilder: adds features to a biome's settings, by stage.
package net.minecraftforge.common.world;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.biome.BiomeGenerationSettings;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.feature.ConfiguredFeature;

public class BiomeGenerationSettingsBuilder
{
    private final BiomeGenerationSettings settings;

    public BiomeGenerationSettingsBuilder(BiomeGenerationSettings settings) { this.settings = settings; }

    /** withFeature */
    public BiomeGenerationSettingsBuilder func_242513_a(GenerationStage.Decoration stage, ConfiguredFeature<?, ?> feature)
    {
        getFeatures(stage).add(() -> feature);
        return this;
    }

    /**
     * Edits the given settings' own lists; Forge's builder edits copies and adds missing stages.
     */
    public List<Supplier<ConfiguredFeature<?, ?>>> getFeatures(GenerationStage.Decoration stage) { return settings.func_242498_c().get(stage.ordinal()); }
}
