// Stand-in for Minecraft's end tag.
package net.minecraft.nbt;

import java.io.DataOutput;

public final class EndNBT implements INBT
{
    public static final EndNBT INSTANCE = new EndNBT();

    @Override public byte func_74732_a() { return 0; }

    @Override public INBT func_74737_b() { return this; }

    @Override public void write(DataOutput out) {}

    @Override public String toString() { return "END"; }
}
