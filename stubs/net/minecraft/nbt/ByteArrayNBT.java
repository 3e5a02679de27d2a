// Stand-in for Minecraft's ByteArrayNBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class ByteArrayNBT implements INBT
{
    private final byte[] data;

    public ByteArrayNBT(byte[] data) { this.data = data; }

    /** getAsArray */
    public byte[] func_150292_c() { return data; }

    @Override public byte func_74732_a() { return 7; }

    @Override public INBT func_74737_b() { return new ByteArrayNBT(data.clone()); }

    @Override
    public void write(DataOutput out) throws IOException
    {
        out.writeInt(data.length);
        for (byte v : data)
            out.writeByte(v);
    }

    @Override
    public String toString()
    {
        StringBuilder b = new StringBuilder("[B;");
        // Suffixes each element with a lowercase b, where Minecraft's ByteArrayNBT writes an
        // uppercase B, as in [B;1B,2B].
        for (int i = 0; i < data.length; i++)
            b.append(i == 0 ? "" : ",").append(data[i]).append("b");
        return b.append(']').toString();
    }

    @Override public boolean equals(Object o) { return o instanceof ByteArrayNBT a && Arrays.equals(a.data, data); }

    @Override public int hashCode() { return Arrays.hashCode(data); }
}
