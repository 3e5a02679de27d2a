// Stand-in for Minecraft's ProbabilityConfig: a carver's chance.
package net.minecraft.world.gen.feature;

public class ProbabilityConfig implements IFeatureConfig
{
    /** probability */
    public final float field_203622_a;

    public ProbabilityConfig(float probability) { this.field_203622_a = probability; }
}
