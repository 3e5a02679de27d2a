// Stand-in for Minecraft's Widget: a box on a screen that can be active.
package net.minecraft.client.gui.widget;

import net.minecraft.client.gui.IGuiEventListener;

public abstract class Widget implements IGuiEventListener
{
    /** x, y, width, height */
    public int field_230690_l_, field_230691_m_;
    protected int field_230688_j_, field_230689_k_;
    /** active */
    public boolean field_230693_o_ = true;

    public Widget(int x, int y, int width, int height)
    {
        field_230690_l_ = x;
        field_230691_m_ = y;
        field_230688_j_ = width;
        field_230689_k_ = height;
    }

    /** isMouseOver */
    public boolean func_231047_b_(double x, double y)
    {
        return x >= field_230690_l_ && y >= field_230691_m_ && x < field_230690_l_ + field_230688_j_ && y < field_230691_m_ + field_230689_k_;
    }
}
