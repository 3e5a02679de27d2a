// Stand-in for Minecraft's OreFeatureConfig: which blocks a vein replaces, with what, and how many.
package net.minecraft.world.gen.feature;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.world.gen.feature.template.BlockMatchRuleTest;
import net.minecraft.world.gen.feature.template.RuleTest;

public class OreFeatureConfig implements IFeatureConfig
{
    public final RuleTest field_202437_a;
    public final BlockState field_202439_c;
    public final int field_202438_b;

    public OreFeatureConfig(RuleTest target, BlockState state, int size)
    {
        field_202437_a = target;
        field_202439_c = state;
        field_202438_b = size;
    }

    /**
     * Vanilla's overworld filler matches the base-stone tag, so granite, diorite and andesite too;
     * here only stone.
     */
    public static final class FillerBlockType
    {
        /** BASE_STONE_OVERWORLD: the stand-in's worlds have only stone */
        public static final RuleTest field_241882_a = new BlockMatchRuleTest(Blocks.field_150348_b);
    }
}
