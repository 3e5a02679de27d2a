// Stand-in for the compact-machine mod's machine sizes: the inner width of a room.
package de.belritro.compactmachines.reference;

public enum EnumMachineSize
{
    SIZE_3(3);

    private final int dimension;

    EnumMachineSize(int dimension) { this.dimension = dimension; }

    public int getDimension() { return dimension; }
}
