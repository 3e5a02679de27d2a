// Stand-in for Minecraft's NBTDynamicOps: the ops of NBT tags.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public class NBTDynamicOps implements DynamicOps<INBT>
{
    /** INSTANCE */
    public static final NBTDynamicOps field_210820_a = new NBTDynamicOps();

    @Override public INBT empty() { return EndNBT.INSTANCE; }

    @Override public INBT emptyMap() { return new CompoundNBT(); }

    @Override public INBT createString(String value) { return StringNBT.func_229705_a_(value); }

    @Override
    public INBT createNumeric(Number n)
    {
        // This picks the tag by the boxed type; Minecraft's createNumeric always gives a
        // DoubleNBT.
        return n instanceof Integer i ? IntNBT.func_229692_a_(i) : n instanceof Long l ? LongNBT.func_229698_a_(l) : n instanceof Float f ? FloatNBT.func_229689_a_(f)
            : n instanceof Short s ? ShortNBT.func_229701_a_(s) : n instanceof Byte b ? ByteNBT.func_229671_a_(b) : DoubleNBT.func_229684_a_(n.doubleValue());
    }

    @Override public INBT createBoolean(boolean value) { return ByteNBT.func_229672_a_(value); }

    @Override public DataResult<String> getStringValue(INBT input) { return input instanceof StringNBT s ? DataResult.success(s.func_150285_a_()) : DataResult.error("Not a string"); }

    @Override public DataResult<Number> getNumberValue(INBT input) { return input instanceof NumberNBT n ? DataResult.success(n.func_209908_j()) : DataResult.error("Not a number"); }

    @Override
    public DataResult<INBT> get(INBT input, String key)
    {
        return input instanceof CompoundNBT c && c.func_74764_b(key) ? DataResult.success(c.func_74781_a(key)) : DataResult.error("No key " + key);
    }

    @Override
    public INBT set(INBT map, String key, INBT value)
    {
        // This changes the given compound in place; Minecraft's ops build a new copy instead.
        CompoundNBT c = map instanceof CompoundNBT m ? m : new CompoundNBT();
        c.func_218657_a(key, value);
        return c;
    }
}
