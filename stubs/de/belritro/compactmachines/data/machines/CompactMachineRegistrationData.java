// Stand-in for the compact-machine mod's record of one machine: its room, owner, outside block and spawn.
package de.belritro.compactmachines.data.machines;

import java.util.UUID;

import de.belritro.compactmachines.reference.EnumMachineSize;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class CompactMachineRegistrationData
{
    public final int id;
    public final BlockPos center;
    public final UUID owner;
    public final EnumMachineSize size;
    public RegistryKey<World> outsideWorld;
    public BlockPos outsidePosition;
    public BlockPos spawnPoint;

    public CompactMachineRegistrationData(int id, BlockPos center, UUID owner, EnumMachineSize size)
    {
        this.id = id;
        this.center = center;
        this.owner = owner;
        this.size = size;
        this.spawnPoint = center;
    }

    public void setWorldPosition(ServerWorld world, BlockPos pos)
    {
        outsideWorld = world.func_234923_W_();
        outsidePosition = pos;
    }

    public void setSpawnPoint(BlockPos pos) { spawnPoint = pos; }

    CompoundNBT write()
    {
        CompoundNBT nbt = new CompoundNBT();
        nbt.func_74768_a("id", id);
        nbt.func_74772_a("center", center.func_218275_a());
        nbt.func_186854_a("owner", owner);
        nbt.func_74778_a("size", size.name());
        nbt.func_74772_a("spawn", spawnPoint.func_218275_a());
        if (outsideWorld != null)
        {
            nbt.func_74778_a("world", outsideWorld.func_240901_a_().toString());
            nbt.func_74772_a("outside", outsidePosition.func_218275_a());
        }
        return nbt;
    }

    static CompactMachineRegistrationData read(CompoundNBT nbt)
    {
        CompactMachineRegistrationData d = new CompactMachineRegistrationData(nbt.func_74762_e("id"), BlockPos.func_218283_e(nbt.func_74763_f("center")), nbt.func_186857_a("owner"), EnumMachineSize.valueOf(nbt.func_74779_i("size")));
        d.spawnPoint = BlockPos.func_218283_e(nbt.func_74763_f("spawn"));
        if (nbt.func_74764_b("world"))
        {
            d.outsideWorld = RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation(nbt.func_74779_i("world")));
            d.outsidePosition = BlockPos.func_218283_e(nbt.func_74763_f("outside"));
        }
        return d;
    }

    /** The machines of the mod's saved data. */
    public static class Machines
    {
        private final java.util.Map<Integer, CompactMachineRegistrationData> machines = new java.util.TreeMap<>();

        public int getNextMachineId() { return machines.isEmpty() ? 0 : ((java.util.TreeMap<Integer, ?>) machines).lastKey() + 1; }

        public void registerMachine(int id, CompactMachineRegistrationData data) { machines.put(id, data); }

        public void read(net.minecraft.nbt.ListNBT list)
        {
            machines.clear();
            for (int i = 0; i < list.size(); i++)
                registerMachine(list.func_150305_b(i).func_74762_e("id"), CompactMachineRegistrationData.read(list.func_150305_b(i)));
        }

        public net.minecraft.nbt.ListNBT write()
        {
            net.minecraft.nbt.ListNBT list = new net.minecraft.nbt.ListNBT();
            machines.values().forEach(m -> list.add(m.write()));
            return list;
        }
    }
}
