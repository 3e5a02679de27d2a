// Stand-in for Minecraft's LongNBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongNBT extends NumberNBT
{
    private final long data;

    /**
     * valueOf always builds a new tag here; Minecraft's hands out cached tags for small values.
     */
    LongNBT(long data) { this.data = data; }

    /** valueOf */
    public static LongNBT func_229698_a_(long data) { return new LongNBT(data); }

    @Override public byte func_74732_a() { return 4; }

    @Override public INBT func_74737_b() { return this; }

    @Override public void write(DataOutput out) throws IOException { out.writeLong(data); }

    @Override public long func_150291_c() { return (long) data; }

    @Override public double func_150286_g() { return data; }

    @Override public Number func_209908_j() { return data; }

    @Override public String toString() { return data + "L"; }
}
