// Stand-in for Minecraft's ChunkPrimer: a chunk being generated, 16 x 256 x 16 states by position within the chunk.
package net.minecraft.world.chunk;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.palette.UpgradeData;

public class ChunkPrimer implements IChunk
{
    private final ChunkPos pos;
    private final BlockState[] states = new BlockState[65536];

    /**
     * The upgrade data is dropped.
     */
    public ChunkPrimer(ChunkPos pos, UpgradeData upgrade) { this.pos = pos; }

    private static int index(BlockPos p) { return ((p.func_177958_n() & 15) * 16 + (p.func_177952_p() & 15)) * 256 + p.func_177956_o(); }

    @Override public ChunkPos func_76632_l() { return pos; }

    @Override
    public BlockState func_180495_p(BlockPos p)
    {
        BlockState s = p.func_177956_o() < 0 || p.func_177956_o() > 255 ? null : states[index(p)];
        return s == null ? Blocks.field_150350_a.func_176223_P() : s;
    }

    @Override
    public BlockState func_177436_a(BlockPos p, BlockState state, boolean isMoving)
    {
        if (p.func_177956_o() < 0 || p.func_177956_o() > 255)
            return Blocks.field_150350_a.func_176223_P();
        BlockState old = func_180495_p(p);
        states[index(p)] = state;
        return old;
    }

    /**
     * Always null here, while vanilla's primer keeps the tile entities placed in it.
     */
    @Override public TileEntity func_175625_s(BlockPos p) { return null; }
}
