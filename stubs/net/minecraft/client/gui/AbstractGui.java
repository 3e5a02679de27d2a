// Stand-in for Minecraft's AbstractGui: the drawing helpers of screens and widgets; nothing is drawn here.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class AbstractGui
{
    /** fill */
    public static void func_238467_a_(MatrixStack matrix, int x1, int y1, int x2, int y2, int color) {}

    /** blit */
    public static void func_238463_a_(MatrixStack matrix, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {}

    /** blit, scaled */
    public static void func_238466_a_(MatrixStack matrix, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) {}

    /** blit of the bound texture, of a sprite */
    public void func_238474_b_(MatrixStack matrix, int x, int y, int u, int v, int width, int height) {}

    public static void func_238470_a_(MatrixStack matrix, int x, int y, int z, int width, int height, TextureAtlasSprite sprite) {}

    /** hLine */
    protected void func_238465_a_(MatrixStack matrix, int x1, int x2, int y, int color) {}

    /** vLine */
    protected void func_238473_b_(MatrixStack matrix, int x, int y1, int y2, int color) {}
}
