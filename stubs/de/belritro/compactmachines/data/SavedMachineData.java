// Stand-in for the compact-machine mod's saved data: the registered machines, kept with the overworld's data.
package de.belritro.compactmachines.data;

import de.belritro.compactmachines.data.machines.CompactMachineRegistrationData;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.storage.WorldSavedData;

public class SavedMachineData extends WorldSavedData
{
    private final CompactMachineRegistrationData.Machines data = new CompactMachineRegistrationData.Machines();

    public SavedMachineData() { super("compactmachines_machines"); }

    public static SavedMachineData getInstance(MinecraftServer server) { return server.func_241755_D_().func_217481_x().func_215752_a(SavedMachineData::new, "compactmachines_machines"); }

    public CompactMachineRegistrationData.Machines getData() { return data; }

    @Override public void func_76184_a(CompoundNBT nbt) { data.read(nbt.func_150295_c("machines", 10)); }

    @Override
    public CompoundNBT func_189551_b(CompoundNBT nbt)
    {
        nbt.func_218657_a("machines", data.write());
        return nbt;
    }
}
