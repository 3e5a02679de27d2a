// Stand-in for Minecraft's WorldSavedData: named data of a world.
package net.minecraft.world.storage;

import net.minecraft.nbt.CompoundNBT;

public abstract class WorldSavedData
{
    private final String name;
    private boolean dirty;

    public WorldSavedData(String name) { this.name = name; }

    /** read */
    public abstract void func_76184_a(CompoundNBT nbt);

    /** write */
    public abstract CompoundNBT func_189551_b(CompoundNBT nbt);

    /** markDirty */
    public void func_76185_a() { dirty = true; }

    /** isDirty */
    public boolean func_76188_b() { return dirty; }

    public String name() { return name; }
}
