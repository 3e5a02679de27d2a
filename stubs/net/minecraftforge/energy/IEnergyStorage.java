// Stand-in for Forge's IEnergyStorage: Forge Energy in and out of a store.
package net.minecraftforge.energy;

public interface IEnergyStorage
{
    int receiveEnergy(int maxReceive, boolean simulate);

    int extractEnergy(int maxExtract, boolean simulate);

    int getEnergyStored();

    int getMaxEnergyStored();

    boolean canExtract();

    boolean canReceive();
}
