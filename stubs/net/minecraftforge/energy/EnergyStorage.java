// Stand-in for Forge's EnergyStorage: a store with a capacity and transfer limits per call.
package net.minecraftforge.energy;

public class EnergyStorage implements IEnergyStorage
{
    protected int energy;
    protected int capacity;
    protected int maxReceive;
    protected int maxExtract;

    public EnergyStorage(int capacity, int maxReceive, int maxExtract)
    {
        this.capacity = capacity;
        this.maxReceive = maxReceive;
        this.maxExtract = maxExtract;
    }

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate)
    {
        int received = Math.max(0, Math.min(getMaxEnergyStored() - energy, Math.min(this.maxReceive, maxReceive)));
        if (!simulate)
            energy += received;
        return received;
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate)
    {
        int extracted = Math.max(0, Math.min(energy, Math.min(this.maxExtract, maxExtract)));
        if (!simulate)
            energy -= extracted;
        return extracted;
    }

    @Override public int getEnergyStored() { return energy; }

    @Override public int getMaxEnergyStored() { return capacity; }

    @Override public boolean canExtract() { return maxExtract > 0; }

    @Override public boolean canReceive() { return maxReceive > 0; }
}
