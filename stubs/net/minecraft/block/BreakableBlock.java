// Stand-in for Minecraft's BreakableBlock (glass-like blocks).
package net.minecraft.block;

/**
 * Faces between two of these blocks are not hidden here, unlike vanilla.
 */
public class BreakableBlock extends Block
{
    public BreakableBlock(AbstractBlock.Properties properties) { super(properties); }
}
