// Stand-in for Minecraft's WorldSavedData: named data of a world, saved as <data folder>/<name>.dat when dirty.
package net.minecraft.world.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;

public abstract class WorldSavedData
{
    private final String name;
    private boolean dirty;

    public WorldSavedData(String name) { this.name = name; }

    /** load */
    public abstract void func_76184_a(CompoundNBT nbt);

    /** save */
    public abstract CompoundNBT func_189551_b(CompoundNBT nbt);

    /** setDirty */
    public void func_76185_a() { dirty = true; }

    /** isDirty */
    public boolean func_76188_b() { return dirty; }

    /** getId */
    public String func_195925_e() { return name; }

    /** save to its file: gzip NBT {data: ...}, only when dirty */
    public void func_215158_a(File file)
    {
        if (!dirty)
            return;
        CompoundNBT root = new CompoundNBT();
        // No DataVersion tag is written beside data, unlike Minecraft.
        root.func_218657_a("data", func_189551_b(new CompoundNBT()));
        try
        {
            file.getParentFile().mkdirs();
            CompressedStreamTools.func_244264_a(root, file);
        }
        catch (IOException e)
        {
            // Minecraft logs a write failure instead of throwing.
            throw new UncheckedIOException("Could not save data " + name, e);
        }
        dirty = false;
    }
}
