// Stand-in for Minecraft's IChunk: the block states of one chunk.
package net.minecraft.world.chunk;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.IBlockReader;

public interface IChunk extends IBlockReader
{
    /** getPos */
    ChunkPos func_76632_l();

    /** setBlockState: the old state */
    BlockState func_177436_a(BlockPos pos, BlockState state, boolean isMoving);
}
