// Stand-in for the compact-machine mod's machine tile: which room the block leads into.
package de.belritro.compactmachines.tile;

import de.belritro.compactmachines.CompactMachines;

import net.minecraft.tileentity.TileEntity;

public class TileEntityMachine extends TileEntity
{
    public int machineId = -1;
    public boolean placed;

    public TileEntityMachine() { super(CompactMachines.MACHINE_TILE); }

    public void setMachineId(int id) { machineId = id; }

    /** After placing: the machine is set up. */
    public void doPostPlaced()
    {
        placed = true;
        func_70296_d();
    }
}
