// Stand-in for Minecraft's BlockColors: the tint handler of each block.
package net.minecraft.client.renderer.color;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockDisplayReader;

public class BlockColors
{
    /**
     * Starts empty, unlike Minecraft, which registers vanilla tints such as grass.
     */
    private final Map<Block, IBlockColor> colors = new IdentityHashMap<>();

    /** register */
    public void func_186722_a(IBlockColor color, Block... blocks)
    {
        for (Block b : blocks)
            colors.put(b, color);
    }

    /** getColor: -1 when the block has no handler */
    public int func_228054_a_(BlockState state, IBlockDisplayReader world, BlockPos pos, int tintIndex)
    {
        IBlockColor c = colors.get(state.func_177230_c());
        return c == null ? -1 : c.getColor(state, world, pos, tintIndex);
    }
}
