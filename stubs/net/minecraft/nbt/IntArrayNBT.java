// Stand-in for Minecraft's IntArrayNBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class IntArrayNBT implements INBT
{
    private final int[] data;

    public IntArrayNBT(int[] data) { this.data = data; }

    /** getAsArray */
    public int[] func_150302_c() { return data; }

    @Override public byte func_74732_a() { return 11; }

    @Override public INBT func_74737_b() { return new IntArrayNBT(data.clone()); }

    @Override
    public void write(DataOutput out) throws IOException
    {
        out.writeInt(data.length);
        for (int v : data)
            out.writeInt(v);
    }

    @Override
    public String toString()
    {
        StringBuilder b = new StringBuilder("[I;");
        for (int i = 0; i < data.length; i++)
            b.append(i == 0 ? "" : ",").append(data[i]).append("");
        return b.append(']').toString();
    }

    @Override public boolean equals(Object o) { return o instanceof IntArrayNBT a && Arrays.equals(a.data, data); }

    @Override public int hashCode() { return Arrays.hashCode(data); }
}
