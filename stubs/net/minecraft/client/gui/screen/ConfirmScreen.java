// Stand-in for Minecraft's ConfirmScreen: a question with a yes and a no button that call back with the choice.
package net.minecraft.client.gui.screen;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public class ConfirmScreen extends Screen
{
    /** callbackFunction */
    protected final BooleanConsumer field_213003_c;
    private final ITextComponent message;
    private final ITextComponent yes;
    private final ITextComponent no;

    public ConfirmScreen(BooleanConsumer callback, ITextComponent title, ITextComponent message)
    {
        this(callback, title, message, new TranslationTextComponent("gui.yes"), new TranslationTextComponent("gui.no"));
    }

    public ConfirmScreen(BooleanConsumer callback, ITextComponent title, ITextComponent message, ITextComponent yes, ITextComponent no)
    {
        super(title);
        this.field_213003_c = callback;
        this.message = message;
        this.yes = yes;
        this.no = no;
    }

    /** The question's text. */
    public ITextComponent message() { return message; }

    @Override
    protected void func_231160_c_()
    {
        func_230480_a_(new Button(field_230708_k_ / 2 - 155, field_230709_l_ / 6 + 96, 150, 20, yes, b -> field_213003_c.accept(true)));
        func_230480_a_(new Button(field_230708_k_ / 2 + 5, field_230709_l_ / 6 + 96, 150, 20, no, b -> field_213003_c.accept(false)));
    }
}
