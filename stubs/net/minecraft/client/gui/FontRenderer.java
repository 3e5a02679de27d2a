// Stand-in for Minecraft's FontRenderer: every character is 6 pixels wide; text is laid out, not drawn, but what
// is drawn is kept for the client's checks.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.ITextProperties;

public class FontRenderer
{
    /** What the draw calls drew, in order. */
    public final List<String> drawn = new ArrayList<>();

    /** draw: returns where the text ends */
    public int func_238421_b_(MatrixStack matrix, String text, float x, float y, int color)
    {
        drawn.add(text);
        return (int) x + func_78256_a(text);
    }

    /** draw a laid-out line, a component */
    public int func_238422_b_(MatrixStack matrix, IReorderingProcessor line, float x, float y, int color) { return func_238421_b_(matrix, line.toString(), x, y, color); }

    public int func_243248_b(MatrixStack matrix, ITextComponent text, float x, float y, int color) { return func_238421_b_(matrix, text.getString(), x, y, color); }

    /** drawStringWithShadow */
    public int func_238405_a_(MatrixStack matrix, String text, float x, float y, int color) { return (int) x + func_78256_a(text); }

    /** getStringWidth */
    public int func_78256_a(String text) { return 6 * text.length(); }

    /** trimStringToWidth */
    public String func_238412_a_(String text, int width) { return text.substring(0, Math.min(text.length(), Math.max(0, width / 6))); }

    /** split: the text's lines, wrapped at spaces to the width */
    public List<IReorderingProcessor> func_238425_b_(ITextProperties text, int width)
    {
        List<IReorderingProcessor> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1))
        {
            String line = "";
            for (String word : paragraph.split(" "))
            {
                // A single word wider than the width stays whole on its own line, unlike
                // Minecraft's splitter, which breaks it.
                if (!line.isEmpty() && func_78256_a(line + " " + word) > width)
                {
                    lines.add(line(line));
                    line = "";
                }
                line = line.isEmpty() ? word : line + " " + word;
            }
            lines.add(line(line));
        }
        return lines;
    }

    private static IReorderingProcessor line(String text)
    {
        return new IReorderingProcessor()
        {
            @Override public String toString() { return text; }
        };
    }
}
