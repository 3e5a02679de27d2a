// Stand-in for Minecraft's LongArrayNBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class LongArrayNBT implements INBT
{
    private final long[] data;

    public LongArrayNBT(long[] data) { this.data = data; }

    /** getAsArray */
    public long[] func_197652_h() { return data; }

    @Override public byte func_74732_a() { return 12; }

    @Override public INBT func_74737_b() { return new LongArrayNBT(data.clone()); }

    @Override
    public void write(DataOutput out) throws IOException
    {
        out.writeInt(data.length);
        for (long v : data)
            out.writeLong(v);
    }

    @Override
    public String toString()
    {
        StringBuilder b = new StringBuilder("[L;");
        for (int i = 0; i < data.length; i++)
            b.append(i == 0 ? "" : ",").append(data[i]).append("L");
        return b.append(']').toString();
    }

    @Override public boolean equals(Object o) { return o instanceof LongArrayNBT a && Arrays.equals(a.data, data); }

    @Override public int hashCode() { return Arrays.hashCode(data); }
}
