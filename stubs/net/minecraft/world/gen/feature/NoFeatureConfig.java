// Stand-in for Minecraft's NoFeatureConfig.
package net.minecraft.world.gen.feature;

public class NoFeatureConfig implements IFeatureConfig
{
    /** INSTANCE */
    public static final NoFeatureConfig field_236559_b_ = new NoFeatureConfig();
}
