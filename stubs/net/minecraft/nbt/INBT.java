// Stand-in for Minecraft's NBT tag: a typed value with its id, binary form and SNBT text.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface INBT
{
    /** getId */
    byte func_74732_a();

    /** copy */
    INBT func_74737_b();

    /** getString: the value as text (the string itself for a StringNBT, else the SNBT form) */
    default String func_150285_a_() { return toString(); }

    void write(DataOutput out) throws IOException;

    /**
     * Only the depth is checked here; Minecraft's reader also counts the bytes read through an
     * NBTSizeTracker and stops once they pass its limit.
     */
    static INBT read(byte id, DataInput in, int depth) throws IOException
    {
        if (depth > 512)
            throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        switch (id)
        {
            case 0: return EndNBT.INSTANCE;
            case 1: return ByteNBT.func_229671_a_(in.readByte());
            case 2: return ShortNBT.func_229701_a_(in.readShort());
            case 3: return IntNBT.func_229692_a_(in.readInt());
            case 4: return LongNBT.func_229698_a_(in.readLong());
            case 5: return FloatNBT.func_229689_a_(in.readFloat());
            case 6: return DoubleNBT.func_229684_a_(in.readDouble());
            case 7: { byte[] b = new byte[in.readInt()]; in.readFully(b); return new ByteArrayNBT(b); }
            case 8: return StringNBT.func_229705_a_(in.readUTF());
            case 9: return ListNBT.read(in, depth);
            case 10: return CompoundNBT.read(in, depth);
            case 11: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new IntArrayNBT(a); }
            case 12: { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return new LongArrayNBT(a); }
            default: throw new IOException("Invalid tag id " + id);
        }
    }

    /**
     * This always uses double quotes; Minecraft's quoting switches to single quotes when the first
     * quote mark inside the text is a double one.
     */
    static String quote(String s)
    {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray())
        {
            if (c == '\\' || c == '"')
                b.append('\\');
            b.append(c);
        }
        return b.append('"').toString();
    }
}
