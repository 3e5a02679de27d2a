// Stand-in for Minecraft's MineshaftConfig.
package net.minecraft.world.gen.feature.structure;

import net.minecraft.world.gen.feature.IFeatureConfig;

public class MineshaftConfig implements IFeatureConfig
{
    /**
     * Both arguments are discarded, unlike Minecraft.
     */
    public MineshaftConfig(float probability, MineshaftStructure.Type type) {}
}
