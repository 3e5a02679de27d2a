// Stand-in for Minecraft's Button: a click calls its one IPressable.
package net.minecraft.client.gui.widget.button;

import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.text.ITextComponent;

public class Button extends Widget
{
    public interface IPressable { void onPress(Button button); }

    /** onPress */
    protected final IPressable field_230697_t_;

    public Button(int x, int y, int width, int height, ITextComponent title, IPressable onPress)
    {
        super(x, y, width, height, title);
        this.field_230697_t_ = onPress;
    }

    /** onPress */
    public void func_230930_b_() { field_230697_t_.onPress(this); }

    @Override public void func_230982_a_(double x, double y) { func_230930_b_(); }
}
