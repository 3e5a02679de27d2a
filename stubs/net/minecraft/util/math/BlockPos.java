// Stand-in for Minecraft's BlockPos: an immutable block position, with the long packing of the world's maps.
package net.minecraft.util.math;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3i;

public class BlockPos extends Vector3i
{
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public BlockPos(double x, double y, double z) { super(x, y, z); }

    public BlockPos(Vector3i v) { this(v.func_177958_n(), v.func_177956_o(), v.func_177952_p()); }

    public BlockPos(net.minecraft.util.math.vector.Vector3d v) { this(v.field_72450_a, v.field_72448_b, v.field_72449_c); }

    /** add */
    public BlockPos func_177982_a(int x, int y, int z)
    {
        return x == 0 && y == 0 && z == 0 ? this : new BlockPos(func_177958_n() + x, func_177956_o() + y, func_177952_p() + z);
    }

    /** add */
    public BlockPos func_177963_a(double x, double y, double z) { return new BlockPos(func_177958_n() + x, func_177956_o() + y, func_177952_p() + z); }

    /** add */
    public BlockPos func_177971_a(Vector3i v) { return func_177982_a(v.func_177958_n(), v.func_177956_o(), v.func_177952_p()); }

    /** subtract */
    public BlockPos func_177973_b(Vector3i v) { return func_177982_a(-v.func_177958_n(), -v.func_177956_o(), -v.func_177952_p()); }

    /** up, up(n), down, down(n), north, south, west, east */
    public BlockPos func_177984_a() { return func_177982_a(0, 1, 0); }

    public BlockPos func_177981_b(int n) { return func_177982_a(0, n, 0); }

    public BlockPos func_177977_b() { return func_177982_a(0, -1, 0); }

    public BlockPos func_177979_c(int n) { return func_177982_a(0, -n, 0); }

    public BlockPos func_177978_c() { return func_177982_a(0, 0, -1); }

    public BlockPos func_177968_d() { return func_177982_a(0, 0, 1); }

    public BlockPos func_177976_e() { return func_177982_a(-1, 0, 0); }

    public BlockPos func_177974_f() { return func_177982_a(1, 0, 0); }

    /** offset */
    public BlockPos func_177972_a(Direction d) { return func_177967_a(d, 1); }

    /** offset(direction, n) */
    public BlockPos func_177967_a(Direction d, int n)
    {
        return func_177982_a(d.func_82601_c() * n, d.func_96559_d() * n, d.func_82599_e() * n);
    }

    /** toImmutable */
    public BlockPos func_185334_h() { return this; }

    /** toLong */
    public long func_218275_a() { return func_218276_a(func_177958_n(), func_177956_o(), func_177952_p()); }

    public static long func_218276_a(int x, int y, int z)
    {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL;
    }

    /** fromLong */
    public static BlockPos func_218283_e(long packed)
    {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    /** getAllInBoxMutable: every position of the box, x fastest */
    public static Iterable<BlockPos> func_218278_a(BlockPos a, BlockPos b)
    {
        // Builds a list of new positions, ordered x fastest, then z, then y. Vanilla instead
        // yields one reused Mutable and steps through x, then y, then z.
        int x0 = Math.min(a.func_177958_n(), b.func_177958_n()), x1 = Math.max(a.func_177958_n(), b.func_177958_n());
        int y0 = Math.min(a.func_177956_o(), b.func_177956_o()), y1 = Math.max(a.func_177956_o(), b.func_177956_o());
        int z0 = Math.min(a.func_177952_p(), b.func_177952_p()), z1 = Math.max(a.func_177952_p(), b.func_177952_p());
        List<BlockPos> out = new ArrayList<>();
        for (int y = y0; y <= y1; y++)
            for (int z = z0; z <= z1; z++)
                for (int x = x0; x <= x1; x++)
                    out.add(new BlockPos(x, y, z));
        return out;
    }

    /** A position that moves, for scanning. */
    public static class Mutable extends BlockPos
    {
        /**
         * Inherits add and offset from BlockPos, so a zero offset such as func_177982_a(0, 0, 0)
         * returns this Mutable itself; vanilla's Mutable returns an immutable copy.
         */
        public Mutable() { super(0, 0, 0); }

        /** setPos */
        public Mutable func_181079_c(int x, int y, int z)
        {
            set(x, y, z);
            return this;
        }

        @Override public BlockPos func_185334_h() { return new BlockPos(func_177958_n(), func_177956_o(), func_177952_p()); }
    }

    /** getCoordinatesAsString */
    public String func_229422_x_() { return func_177958_n() + ", " + func_177956_o() + ", " + func_177952_p(); }
}
