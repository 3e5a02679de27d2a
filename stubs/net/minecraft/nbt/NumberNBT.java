// Stand-in for Minecraft's numeric tags: each number read as any other type.
package net.minecraft.nbt;

public abstract class NumberNBT implements INBT
{
    /** getLong, getInt, getShort, getByte, getDouble, getFloat, getAsNumber */
    public abstract long func_150291_c();

    public int func_150287_d() { return (int) func_150291_c(); }

    public short func_150289_e() { return (short) func_150291_c(); }

    public byte func_150290_f() { return (byte) func_150291_c(); }

    public abstract double func_150286_g();

    public float func_150288_h() { return (float) func_150286_g(); }

    public abstract Number func_209908_j();

    /**
     * This compares boxed values, so 0.0d and -0.0d differ and NaN equals itself; Minecraft's
     * DoubleNBT and FloatNBT compare with ==.
     */
    @Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((NumberNBT) o).func_209908_j().equals(func_209908_j()); }

    @Override public int hashCode() { return func_209908_j().hashCode(); }
}
