// Stand-in for Minecraft's Widget: a labelled box on a screen that takes left clicks while active.
package net.minecraft.client.gui.widget;

import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.util.text.ITextComponent;

public abstract class Widget extends AbstractGui implements IGuiEventListener
{
    /** x, y, width, height */
    public int field_230690_l_, field_230691_m_;
    protected int field_230688_j_, field_230689_k_;
    /** active */
    public boolean field_230693_o_ = true;
    private ITextComponent message;

    public Widget(int x, int y, int width, int height) { this(x, y, width, height, null); }

    public Widget(int x, int y, int width, int height, ITextComponent message)
    {
        field_230690_l_ = x;
        field_230691_m_ = y;
        field_230688_j_ = width;
        field_230689_k_ = height;
        this.message = message;
    }

    /** isMouseOver */
    public boolean func_231047_b_(double x, double y)
    {
        // Ignores active, unlike Minecraft, whose isMouseOver is false for an inactive or hidden
        // widget.
        return x >= field_230690_l_ && y >= field_230691_m_ && x < field_230690_l_ + field_230688_j_ && y < field_230691_m_ + field_230689_k_;
    }

    /** getMessage, setMessage */
    public ITextComponent func_230458_i_() { return message; }

    public void func_238482_a_(ITextComponent value) { message = value; }

    /** getWidth, setWidth, getHeight */
    public int func_230998_h_() { return field_230688_j_; }

    public void func_230991_b_(int value) { field_230688_j_ = value; }

    public int func_238483_d_() { return field_230689_k_; }

    /** onClick */
    public void func_230982_a_(double x, double y) {}

    /** mouseClicked: a left click on it, while active */
    @Override
    public boolean func_231044_a_(double x, double y, int button)
    {
        // No visible flag is checked and no click sound plays, unlike Minecraft's Widget.
        if (!field_230693_o_ || button != 0 || !func_231047_b_(x, y))
            return false;
        func_230982_a_(x, y);
        return true;
    }
}
