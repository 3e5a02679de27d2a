// Stand-in for Minecraft's FloatNBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatNBT extends NumberNBT
{
    private final float data;

    FloatNBT(float data) { this.data = data; }

    /** valueOf */
    public static FloatNBT func_229689_a_(float data) { return new FloatNBT(data); }

    @Override public byte func_74732_a() { return 5; }

    @Override public INBT func_74737_b() { return this; }

    @Override public void write(DataOutput out) throws IOException { out.writeFloat(data); }

    /**
     * This truncates, so -1.5f gives -1; Minecraft's FloatNBT floors it and gives -2.
     */
    @Override public long func_150291_c() { return (long) data; }

    @Override public double func_150286_g() { return data; }

    @Override public Number func_209908_j() { return data; }

    @Override public String toString() { return data + "f"; }
}
