// Stand-in for Minecraft's ByteNBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteNBT extends NumberNBT
{
    private final byte data;

    ByteNBT(byte data) { this.data = data; }

    /** valueOf */
    public static final ByteNBT field_229670_c_ = new ByteNBT((byte) 0);
    public static final ByteNBT field_229669_a_ = new ByteNBT((byte) 1);

    /**
     * A new tag on every call here; Minecraft hands out cached instances for all 256 byte values.
     */
    public static ByteNBT func_229671_a_(byte data) { return new ByteNBT(data); }

    public static ByteNBT func_229672_a_(boolean value) { return value ? field_229669_a_ : field_229670_c_; }

    @Override public byte func_74732_a() { return 1; }

    @Override public INBT func_74737_b() { return this; }

    @Override public void write(DataOutput out) throws IOException { out.writeByte(data); }

    @Override public long func_150291_c() { return (long) data; }

    @Override public double func_150286_g() { return data; }

    @Override public Number func_209908_j() { return data; }

    @Override public String toString() { return data + "b"; }
}
