// Stand-in for Minecraft's CompoundNBT: named tags, with the typed getters that answer a default when absent.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class CompoundNBT implements INBT
{
    private static final Pattern PLAIN_KEY = Pattern.compile("[A-Za-z0-9._+-]+");
    /**
     * Keys keep insertion order here, so write and toString emit tags in the order they were put;
     * Minecraft backs the compound with a hash map, which does not keep that order.
     */
    private final Map<String, INBT> map = new LinkedHashMap<>();

    static CompoundNBT read(DataInput in, int depth) throws IOException
    {
        CompoundNBT c = new CompoundNBT();
        byte id;
        while ((id = in.readByte()) != 0)
        {
            String key = in.readUTF();
            // Neither a depth limit nor size accounting is checked in this method, unlike
            // Minecraft's compound reader, which charges each read to a size tracker and throws
            // past a depth of 512.
            c.map.put(key, INBT.read(id, in, depth + 1));
        }
        return c;
    }

    @Override
    public void write(DataOutput out) throws IOException
    {
        for (Map.Entry<String, INBT> e : map.entrySet())
        {
            out.writeByte(e.getValue().func_74732_a());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    @Override public byte func_74732_a() { return 10; }

    @Override
    public CompoundNBT func_74737_b()
    {
        CompoundNBT c = new CompoundNBT();
        map.forEach((k, v) -> c.map.put(k, v.func_74737_b()));
        return c;
    }

    /** keySet */
    public Set<String> func_150296_c() { return map.keySet(); }

    /** size */
    public int func_186856_d() { return map.size(); }

    /** isEmpty */
    public boolean isEmpty() { return map.isEmpty(); }

    /** put */
    public INBT func_218657_a(String key, INBT value) { return map.put(key, value); }

    public void func_74774_a(String key, byte v) { map.put(key, ByteNBT.func_229671_a_(v)); }

    public void func_74777_a(String key, short v) { map.put(key, ShortNBT.func_229701_a_(v)); }

    public void func_74768_a(String key, int v) { map.put(key, IntNBT.func_229692_a_(v)); }

    public void func_74772_a(String key, long v) { map.put(key, LongNBT.func_229698_a_(v)); }

    public void func_74776_a(String key, float v) { map.put(key, FloatNBT.func_229689_a_(v)); }

    public void func_74780_a(String key, double v) { map.put(key, DoubleNBT.func_229684_a_(v)); }

    public void func_74778_a(String key, String v) { map.put(key, StringNBT.func_229705_a_(v)); }

    public void func_74773_a(String key, byte[] v) { map.put(key, new ByteArrayNBT(v)); }

    public void func_74783_a(String key, int[] v) { map.put(key, new IntArrayNBT(v)); }

    public void func_74757_a(String key, boolean v) { map.put(key, ByteNBT.func_229672_a_(v)); }

    /** putUniqueId: as an int array of four */
    public void func_186854_a(String key, UUID id)
    {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        func_74783_a(key, new int[] { (int) (m >> 32), (int) m, (int) (l >> 32), (int) l });
    }

    /** getUniqueId */
    public UUID func_186857_a(String key)
    {
        int[] a = func_74759_k(key);
        if (a.length != 4)
            throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length + ".");
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    /** hasUniqueId */
    public boolean func_186855_b(String key) { return get(key) instanceof IntArrayNBT a && a.func_150302_c().length == 4; }

    /** get */
    public INBT func_74781_a(String key) { return map.get(key); }

    private INBT get(String key) { return map.get(key); }

    /** getTagId */
    public byte func_150299_b(String key)
    {
        INBT t = map.get(key);
        return t == null ? 0 : t.func_74732_a();
    }

    /** contains */
    public boolean func_74764_b(String key) { return map.containsKey(key); }

    /** contains(key, type): 99 accepts any number */
    public boolean func_150297_b(String key, int type)
    {
        int id = func_150299_b(key);
        return id == type || type == 99 && id >= 1 && id <= 6;
    }

    private NumberNBT number(String key) { return get(key) instanceof NumberNBT n ? n : null; }

    public byte func_74771_c(String key) { NumberNBT n = number(key); return n == null ? 0 : n.func_150290_f(); }

    public short func_74765_d(String key) { NumberNBT n = number(key); return n == null ? 0 : n.func_150289_e(); }

    public int func_74762_e(String key) { NumberNBT n = number(key); return n == null ? 0 : n.func_150287_d(); }

    public long func_74763_f(String key) { NumberNBT n = number(key); return n == null ? 0 : n.func_150291_c(); }

    public float func_74760_g(String key) { NumberNBT n = number(key); return n == null ? 0 : n.func_150288_h(); }

    public double func_74769_h(String key) { NumberNBT n = number(key); return n == null ? 0 : n.func_150286_g(); }

    public String func_74779_i(String key) { return get(key) instanceof StringNBT s ? s.func_150285_a_() : ""; }

    public byte[] func_74770_j(String key) { return get(key) instanceof ByteArrayNBT a ? a.func_150292_c() : new byte[0]; }

    public int[] func_74759_k(String key) { return get(key) instanceof IntArrayNBT a ? a.func_150302_c() : new int[0]; }

    public CompoundNBT func_74775_l(String key) { return get(key) instanceof CompoundNBT c ? c : new CompoundNBT(); }

    /** getList: the list when its elements have the type, else an empty list */
    public ListNBT func_150295_c(String key, int type)
    {
        if (get(key) instanceof ListNBT l && (l.isEmpty() || l.func_230528_d__() == type))
            return l;
        return new ListNBT();
    }

    public boolean func_74767_n(String key) { return func_74771_c(key) != 0; }

    /** remove */
    public void func_82580_o(String key) { map.remove(key); }

    /** merge: other's tags over these, compounds merged deeply */
    public CompoundNBT func_197643_a(CompoundNBT other)
    {
        for (String key : other.map.keySet())
        {
            INBT v = other.map.get(key);
            if (v instanceof CompoundNBT c && map.get(key) instanceof CompoundNBT mine)
                mine.func_197643_a(c);
            else
                map.put(key, v.func_74737_b());
        }
        return this;
    }

    @Override
    public String toString()
    {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, INBT> e : map.entrySet())
        {
            if (b.length() > 1)
                b.append(',');
            b.append(PLAIN_KEY.matcher(e.getKey()).matches() ? e.getKey() : INBT.quote(e.getKey())).append(':').append(e.getValue());
        }
        return b.append('}').toString();
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundNBT c && c.map.equals(map); }

    @Override public int hashCode() { return map.hashCode(); }
}
