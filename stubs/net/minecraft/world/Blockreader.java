// Stand-in for Minecraft's Blockreader: one column of states by height.
package net.minecraft.world;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

public final class Blockreader implements IBlockReader
{
    private final BlockState[] states;

    public Blockreader(BlockState[] states) { this.states = states; }

    @Override
    public BlockState func_180495_p(BlockPos pos)
    {
        int y = pos.func_177956_o();
        return y >= 0 && y < states.length ? states[y] : Blocks.field_150350_a.func_176223_P();
    }

    @Override public TileEntity func_175625_s(BlockPos pos) { return null; }
}
