// Stand-in for Minecraft's BlockTags: named block tags read from data/<namespace>/tags/blocks.
package net.minecraft.tags;

import net.minecraft.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import standin.TagData;

public final class BlockTags
{
    /** LOGS */
    public static final ITag.INamedTag<Block> field_200031_h = func_199894_a("logs");
    /** LEAVES */
    public static final ITag.INamedTag<Block> field_206952_E = func_199894_a("leaves");

    /** makeWrapperTag */
    public static ITag.INamedTag<Block> func_199894_a(String name) { return TagData.named("blocks", name, ForgeRegistries.BLOCKS); }
}
