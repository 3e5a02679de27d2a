// Stand-in for Minecraft's MobSpawnerTileEntity: holds the spawner's logic; the stand-in's spawners do not spawn.
package net.minecraft.tileentity;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.spawner.AbstractSpawner;

public class MobSpawnerTileEntity extends TileEntity
{
    private final AbstractSpawner logic = new AbstractSpawner();

    public MobSpawnerTileEntity(TileEntityType<?> type) { super(type); }

    /** getSpawnerBaseLogic */
    public AbstractSpawner func_145881_a() { return logic; }

    /** write: SpawnData with the entity's id */
    @Override
    public CompoundNBT func_189515_b(CompoundNBT nbt)
    {
        super.func_189515_b(nbt);
        // Minecraft's spawner logic also writes its delays, counts, ranges and SpawnPotentials;
        // this stub writes only SpawnData's id.
        if (logic.entity != null)
        {
            CompoundNBT data = new CompoundNBT();
            data.func_74778_a("id", logic.entity.getRegistryName().toString());
            nbt.func_218657_a("SpawnData", data);
        }
        return nbt;
    }
}
