// Stand-in for Minecraft's AbstractGui: drawing helpers, which draw nothing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

public abstract class AbstractGui
{
    /** fill */
    public static void func_238467_a_(MatrixStack matrix, int x1, int y1, int x2, int y2, int color) {}
}
