// Stand-in for Minecraft's ListNBT: a list of tags of one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListNBT extends AbstractList<INBT> implements INBT
{
    private final List<INBT> list = new ArrayList<>();
    private byte tagType;

    static ListNBT read(DataInput in, int depth) throws IOException
    {
        // A type of 0 with elements fails here only when add throws UnsupportedOperationException;
        // Minecraft's ListNBT throws a RuntimeException about the missing type before reading any
        // element.
        byte type = in.readByte();
        int n = in.readInt();
        ListNBT l = new ListNBT();
        for (int i = 0; i < n; i++)
            l.add(INBT.read(type, in, depth + 1));
        return l;
    }

    @Override public byte func_74732_a() { return 9; }

    /** getTagType */
    public int func_230528_d__() { return tagType; }

    @Override
    public ListNBT func_74737_b()
    {
        ListNBT copy = new ListNBT();
        for (INBT t : list)
            copy.add(t.func_74737_b());
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException
    {
        out.writeByte(list.isEmpty() ? 0 : tagType);
        out.writeInt(list.size());
        for (INBT t : list)
            t.write(out);
    }

    private boolean accepts(INBT tag)
    {
        if (tag.func_74732_a() == 0)
            return false;
        if (list.isEmpty() || tagType == 0)
        {
            tagType = tag.func_74732_a();
            return true;
        }
        return tagType == tag.func_74732_a();
    }

    @Override public INBT get(int i) { return list.get(i); }

    @Override public int size() { return list.size(); }

    @Override
    public INBT set(int i, INBT tag)
    {
        if (!accepts(tag))
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.func_74732_a() + " to list of " + tagType);
        return list.set(i, tag);
    }

    @Override
    public void add(int i, INBT tag)
    {
        if (!accepts(tag))
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.func_74732_a() + " to list of " + tagType);
        list.add(i, tag);
    }

    @Override public INBT remove(int i) { return list.remove(i); }

    /** getCompound */
    public CompoundNBT func_150305_b(int i) { return i >= 0 && i < size() && get(i) instanceof CompoundNBT c ? c : new CompoundNBT(); }

    /** getString */
    public String func_150307_f(int i)
    {
        if (i < 0 || i >= size())
            return "";
        INBT t = get(i);
        return t instanceof StringNBT ? t.func_150285_a_() : t.toString();
    }

    /** getInt */
    public int func_186858_c(int i) { return i >= 0 && i < size() && get(i) instanceof IntNBT n ? n.func_150287_d() : 0; }

    /** getDouble */
    public double func_150309_d(int i) { return i >= 0 && i < size() && get(i) instanceof DoubleNBT n ? n.func_150286_g() : 0; }

    /** getFloat */
    public float func_150308_e(int i) { return i >= 0 && i < size() && get(i) instanceof FloatNBT n ? n.func_150288_h() : 0; }

    @Override
    public String toString()
    {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++)
            b.append(i == 0 ? "" : ",").append(list.get(i));
        return b.append(']').toString();
    }
}
