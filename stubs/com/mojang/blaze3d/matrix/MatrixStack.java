// Stand-in for Minecraft's MatrixStack: the render transform handed to drawing code; nothing is drawn here, so transforms are not kept.
package com.mojang.blaze3d.matrix;

import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Quaternion;

public class MatrixStack
{
    /** push, pop, rotate */
    public void func_227860_a_() {}

    public void func_227865_b_() {}

    public void func_227863_a_(Quaternion rotation) {}

    /** translate, scale */
    public void func_227861_a_(double x, double y, double z) {}

    public void func_227862_a_(float x, float y, float z) {}

    /** getLast */
    public Entry func_227866_c_() { return new Entry(); }

    public static final class Entry
    {
        /** getMatrix */
        public Matrix4f func_227870_a_() { return new Matrix4f(); }

        /** getNormal */
        public Matrix3f func_227872_b_() { return new Matrix3f(); }
    }
}
