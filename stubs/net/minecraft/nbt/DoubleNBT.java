// Stand-in for Minecraft's DoubleNBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleNBT extends NumberNBT
{
    private final double data;

    DoubleNBT(double data) { this.data = data; }

    /** valueOf */
    public static DoubleNBT func_229684_a_(double data) { return new DoubleNBT(data); }

    @Override public byte func_74732_a() { return 6; }

    @Override public INBT func_74737_b() { return this; }

    @Override public void write(DataOutput out) throws IOException { out.writeDouble(data); }

    /**
     * This truncates, so -1.5 gives -1; Minecraft's DoubleNBT floors it and gives -2.
     */
    @Override public long func_150291_c() { return (long) data; }

    @Override public double func_150286_g() { return data; }

    @Override public Number func_209908_j() { return data; }

    @Override public String toString() { return data + "d"; }
}
