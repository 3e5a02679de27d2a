// Stand-in for Minecraft's Screen: its title, its children and the focused one; drawing draws nothing.
package net.minecraft.client.gui.screen;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.util.text.ITextComponent;

public abstract class Screen
{
    protected final ITextComponent field_230704_d_;
    protected final List<IGuiEventListener> field_230705_e_ = new ArrayList<>();
    private IGuiEventListener focused;

    protected Screen(ITextComponent title) { this.field_230704_d_ = title; }

    /** getTitle */
    public ITextComponent func_231171_q_() { return field_230704_d_; }

    /** getListener: the focused child */
    public IGuiEventListener func_241217_q_() { return focused; }

    /** setListener */
    public void func_231035_a_(IGuiEventListener listener) { focused = listener; }

    /** renderTooltip */
    public void func_238652_a_(MatrixStack matrix, ITextComponent text, int x, int y) {}
}
