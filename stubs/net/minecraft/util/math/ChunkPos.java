// Stand-in for Minecraft's ChunkPos: a chunk's x and z.
package net.minecraft.util.math;

public class ChunkPos
{
    /** x, z */
    public final int field_77276_a;
    public final int field_77275_b;

    public ChunkPos(int x, int z)
    {
        this.field_77276_a = x;
        this.field_77275_b = z;
    }

    /** getXStart, getZStart */
    public int func_180334_c() { return field_77276_a << 4; }

    public int func_180333_d() { return field_77275_b << 4; }

    /** asLong */
    public long func_201841_a() { return func_77272_a(field_77276_a, field_77275_b); }

    public static long func_77272_a(int x, int z) { return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32; }

    @Override public boolean equals(Object o) { return o instanceof ChunkPos c && c.field_77276_a == field_77276_a && c.field_77275_b == field_77275_b; }

    /**
     * Hashes the packed long, unlike vanilla's mix of the two coordinates.
     */
    @Override public int hashCode() { return Long.hashCode(func_201841_a()); }

    @Override public String toString() { return "[" + field_77276_a + ", " + field_77275_b + "]"; }
}
