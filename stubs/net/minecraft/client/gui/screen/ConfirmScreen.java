// Stand-in for Minecraft's ConfirmScreen: a question with two answers.
package net.minecraft.client.gui.screen;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;
import net.minecraft.util.text.ITextComponent;

public class ConfirmScreen extends Screen
{
    /** callbackFunction */
    protected final BooleanConsumer field_213003_c;
    private final ITextComponent message;

    public ConfirmScreen(BooleanConsumer callback, ITextComponent title, ITextComponent message, ITextComponent yes, ITextComponent no)
    {
        super(title);
        this.field_213003_c = callback;
        this.message = message;
    }

    /** The question's text. */
    public ITextComponent message() { return message; }
}
