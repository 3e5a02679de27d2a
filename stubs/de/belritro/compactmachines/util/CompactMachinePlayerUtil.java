// Stand-in for the compact-machine mod's player tracking: the machines a player has entered, innermost last.
package de.belritro.compactmachines.util;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.math.BlockPos;

public final class CompactMachinePlayerUtil
{
    public static void addPlayerToMachine(ServerPlayerEntity player, BlockPos machinePos, int id)
    {
        ListNBT history = player.getPersistentData().func_150295_c("compactmachines_history", 10);
        CompoundNBT entry = new CompoundNBT();
        entry.func_74768_a("id", id);
        entry.func_74772_a("pos", machinePos.func_218275_a());
        history.add(entry);
        player.getPersistentData().func_218657_a("compactmachines_history", history);
    }
}
