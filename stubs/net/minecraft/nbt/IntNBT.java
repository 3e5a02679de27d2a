// Stand-in for Minecraft's IntNBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntNBT extends NumberNBT
{
    private final int data;

    /**
     * valueOf always builds a new tag here; Minecraft's hands out cached tags for small values.
     */
    IntNBT(int data) { this.data = data; }

    /** valueOf */
    public static IntNBT func_229692_a_(int data) { return new IntNBT(data); }

    @Override public byte func_74732_a() { return 3; }

    @Override public INBT func_74737_b() { return this; }

    @Override public void write(DataOutput out) throws IOException { out.writeInt(data); }

    @Override public long func_150291_c() { return (long) data; }

    @Override public double func_150286_g() { return data; }

    @Override public Number func_209908_j() { return data; }

    @Override public String toString() { return data + ""; }
}
