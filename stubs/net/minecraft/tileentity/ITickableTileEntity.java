// Stand-in for Minecraft's ITickableTileEntity: ticked by its world every tick.
package net.minecraft.tileentity;

public interface ITickableTileEntity
{
    /** tick */
    void func_73660_a();
}
