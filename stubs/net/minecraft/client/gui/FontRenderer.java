// Stand-in for Minecraft's FontRenderer: every character 6 pixels wide; drawing draws nothing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

public class FontRenderer
{
    /** getStringWidth */
    public int func_78256_a(String text) { return text.length() * 6; }

    /** trimStringToWidth */
    public String func_238412_a_(String text, int width) { return text.substring(0, Math.min(text.length(), Math.max(0, width / 6))); }

    /** drawStringWithShadow */
    public int func_238405_a_(MatrixStack matrix, String text, float x, float y, int color) { return (int) x + func_78256_a(text); }
}
