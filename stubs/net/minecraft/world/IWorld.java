// Stand-in for Minecraft's IWorld: a world that blocks may change and schedule ticks in.
package net.minecraft.world;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;

public interface IWorld extends IWorldReader
{
    /** setBlockState */
    boolean func_180501_a(BlockPos pos, BlockState state, int flags);

    /** removeBlock */
    boolean func_217377_a(BlockPos pos, boolean isMoving);

    /** getPendingBlockTicks */
    ITickList<Block> func_205220_G_();

    /** getRandom */
    Random func_201674_k();
}
