// Stand-in for Minecraft's ShortNBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ShortNBT extends NumberNBT
{
    private final short data;

    /**
     * valueOf always builds a new tag here; Minecraft's hands out cached tags for small values.
     */
    ShortNBT(short data) { this.data = data; }

    /** valueOf */
    public static ShortNBT func_229701_a_(short data) { return new ShortNBT(data); }

    @Override public byte func_74732_a() { return 2; }

    @Override public INBT func_74737_b() { return this; }

    @Override public void write(DataOutput out) throws IOException { out.writeShort(data); }

    @Override public long func_150291_c() { return (long) data; }

    @Override public double func_150286_g() { return data; }

    @Override public Number func_209908_j() { return data; }

    @Override public String toString() { return data + "s"; }
}
