// Stand-in for Minecraft's VoxelShapes: empty, full cube, boxes and their union.
package net.minecraft.util.math.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.math.AxisAlignedBB;

public final class VoxelShapes
{
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape FULL = new VoxelShape(List.of(new AxisAlignedBB(0, 0, 0, 1, 1, 1)));

    /** empty */
    public static VoxelShape func_197880_a() { return EMPTY; }

    /** fullCube */
    public static VoxelShape func_197868_b() { return FULL; }

    /** create */
    public static VoxelShape func_197873_a(double x1, double y1, double z1, double x2, double y2, double z2)
    {
        // A box with no thickness still gives a non-empty shape; vanilla returns the empty shape
        // for it.
        return new VoxelShape(List.of(new AxisAlignedBB(x1, y1, z1, x2, y2, z2)));
    }

    /** or */
    public static VoxelShape func_197872_a(VoxelShape a, VoxelShape b)
    {
        List<AxisAlignedBB> all = new ArrayList<>(a.func_197756_d());
        all.addAll(b.func_197756_d());
        return new VoxelShape(all);
    }

    /** or, several */
    public static VoxelShape func_216384_a(VoxelShape first, VoxelShape... others)
    {
        VoxelShape out = first;
        for (VoxelShape s : others)
            out = func_197872_a(out, s);
        return out;
    }
}
