// Stand-in for Minecraft's IBlockColor.
package net.minecraft.client.renderer.color;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockDisplayReader;

@FunctionalInterface
public interface IBlockColor
{
    /** getColor */
    int getColor(BlockState state, IBlockDisplayReader world, BlockPos pos, int tintIndex);
}
