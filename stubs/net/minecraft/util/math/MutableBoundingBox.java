// Stand-in for Minecraft's MutableBoundingBox: a box of blocks, both corners inclusive.
package net.minecraft.util.math;

public class MutableBoundingBox
{
    /** minX, minY, minZ, maxX, maxY, maxZ */
    public int field_78897_a, field_78895_b, field_78896_c, field_78893_d, field_78894_e, field_78892_f;

    public MutableBoundingBox(int x0, int y0, int z0, int x1, int y1, int z1)
    {
        field_78897_a = x0;
        field_78895_b = y0;
        field_78896_c = z0;
        field_78893_d = x1;
        field_78894_e = y1;
        field_78892_f = z1;
    }

    /** getNewBoundingBox: an empty box that grows by expandTo */
    public static MutableBoundingBox func_78887_a()
    {
        return new MutableBoundingBox(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /** intersectsWith */
    public boolean func_78884_a(MutableBoundingBox o)
    {
        return field_78893_d >= o.field_78897_a && field_78897_a <= o.field_78893_d && field_78892_f >= o.field_78896_c && field_78896_c <= o.field_78892_f && field_78894_e >= o.field_78895_b && field_78895_b <= o.field_78894_e;
    }

    /** expandTo */
    public void func_78888_b(MutableBoundingBox o)
    {
        field_78897_a = Math.min(field_78897_a, o.field_78897_a);
        field_78895_b = Math.min(field_78895_b, o.field_78895_b);
        field_78896_c = Math.min(field_78896_c, o.field_78896_c);
        field_78893_d = Math.max(field_78893_d, o.field_78893_d);
        field_78894_e = Math.max(field_78894_e, o.field_78894_e);
        field_78892_f = Math.max(field_78892_f, o.field_78892_f);
    }

    /** isVecInside */
    public boolean func_175898_b(net.minecraft.util.math.vector.Vector3i v)
    {
        return v.func_177958_n() >= field_78897_a && v.func_177958_n() <= field_78893_d && v.func_177952_p() >= field_78896_c && v.func_177952_p() <= field_78892_f && v.func_177956_o() >= field_78895_b && v.func_177956_o() <= field_78894_e;
    }
}
