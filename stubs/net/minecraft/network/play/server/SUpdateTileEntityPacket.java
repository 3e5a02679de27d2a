// Stand-in for Minecraft's SUpdateTileEntityPacket: a tile entity's update tag.
package net.minecraft.network.play.server;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.math.BlockPos;

public class SUpdateTileEntityPacket implements IPacket<Object>
{
    private final CompoundNBT nbt;

    /**
     * The position and type are dropped; Minecraft's packet keeps both.
     */
    public SUpdateTileEntityPacket(BlockPos pos, int type, CompoundNBT nbt) { this.nbt = nbt; }

    /** getNbtCompound */
    public CompoundNBT func_148857_g() { return nbt; }
}
