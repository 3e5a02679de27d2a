// Stand-in for Minecraft's FenceBlock: a type that fences connect to.
package net.minecraft.block;

/**
 * This stub has no connection or waterlogged properties, unlike vanilla.
 */
public class FenceBlock extends Block
{
    public FenceBlock(AbstractBlock.Properties properties) { super(properties); }
}
