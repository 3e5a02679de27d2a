// Stand-in for the compact-machine mod's room layout: one room every 1024 blocks along x of the compact world.
package de.belritro.compactmachines.util;

import de.belritro.compactmachines.reference.EnumMachineSize;

import net.minecraft.util.math.BlockPos;

public final class CompactMachineUtil
{
    public static BlockPos getCenterForNewMachine(int id, EnumMachineSize size) { return new BlockPos(id * 1024 + 8, 40, 8); }
}
