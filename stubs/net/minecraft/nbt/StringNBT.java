// Stand-in for Minecraft's StringNBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class StringNBT implements INBT
{
    private final String data;

    /**
     * This accepts null; Minecraft's StringNBT throws a NullPointerException for a null string.
     */
    private StringNBT(String data) { this.data = data; }

    /** valueOf */
    public static StringNBT func_229705_a_(String data) { return new StringNBT(data); }

    @Override public byte func_74732_a() { return 8; }

    @Override public INBT func_74737_b() { return this; }

    @Override public void write(DataOutput out) throws IOException { out.writeUTF(data); }

    @Override public String func_150285_a_() { return data; }

    @Override public String toString() { return INBT.quote(data); }

    @Override public boolean equals(Object o) { return o instanceof StringNBT s && s.data.equals(data); }

    @Override public int hashCode() { return data.hashCode(); }
}
