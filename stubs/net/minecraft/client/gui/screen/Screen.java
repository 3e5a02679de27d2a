// Stand-in for Minecraft's Screen: its title, buttons and children, laid out by init and clicked through the mouse
// events, and the focused child; drawing is empty.
package net.minecraft.client.gui.screen;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen extends AbstractGui
{
    /** title, children */
    protected final ITextComponent field_230704_d_;
    protected final List<IGuiEventListener> field_230705_e_ = new ArrayList<>();
    /** buttons (public here, for the start and tests) */
    public final List<Widget> field_230710_m_ = new ArrayList<>();
    /** minecraft, itemRenderer, width, height, font */
    protected Minecraft field_230706_i_;
    protected ItemRenderer field_230707_j_;
    public int field_230708_k_;
    public int field_230709_l_;
    protected FontRenderer field_230712_o_;
    private IGuiEventListener focused;
    /** The tooltip lines drawn last, for tests. */
    public List<? extends IReorderingProcessor> tooltip = List.of();

    protected Screen(ITextComponent title) { this.field_230704_d_ = title; }

    /** getTitle */
    public ITextComponent func_231171_q_() { return field_230704_d_; }

    /** getListener: the focused child */
    public IGuiEventListener func_241217_q_() { return focused; }

    /** setListener */
    public void func_231035_a_(IGuiEventListener listener) { focused = listener; }

    /** init: sizes the screen, lays out its buttons anew and posts InitGuiEvent.Post */
    public void func_231158_b_(Minecraft minecraft, int width, int height)
    {
        field_230706_i_ = minecraft;
        field_230707_j_ = minecraft.func_175599_af();
        field_230712_o_ = minecraft.field_71466_p;
        field_230708_k_ = width;
        field_230709_l_ = height;
        // No InitGuiEvent.Pre is posted and init always runs, unlike Forge, where a cancelled Pre
        // skips the clearing and the layout.
        field_230710_m_.clear();
        field_230705_e_.clear();
        func_231035_a_(null);
        func_231160_c_();
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Post(this, field_230710_m_, this::func_230480_a_));
    }

    /** init */
    protected void func_231160_c_() {}

    /** addButton */
    protected <T extends Widget> T func_230480_a_(T widget)
    {
        field_230710_m_.add(widget);
        field_230705_e_.add(widget);
        return widget;
    }

    /** render */
    public void func_230430_a_(MatrixStack matrix, int mouseX, int mouseY, float partialTicks) {}

    /** renderBackground */
    public void func_230446_a_(MatrixStack matrix) {}

    /** renderTooltip, of a text and of laid-out lines */
    public void func_238652_a_(MatrixStack matrix, ITextComponent text, int x, int y)
    {
        tooltip = List.of(new IReorderingProcessor() { @Override public String toString() { return text.getString(); } });
    }

    public void func_238654_b_(MatrixStack matrix, List<? extends IReorderingProcessor> lines, int x, int y) { tooltip = lines; }

    /** mouseClicked: the first child that takes the click is focused */
    public boolean func_231044_a_(double x, double y, int button)
    {
        for (IGuiEventListener child : new ArrayList<>(field_230705_e_))
            if (child.func_231044_a_(x, y, button))
            {
                func_231035_a_(child);
                return true;
            }
        return false;
    }

    /** keyPressed: Escape closes the screen; Enter or space presses the focused widget */
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers)
    {
        // Tab does not move focus and Escape always closes, unlike Minecraft, which cycles focus
        // on Tab and closes only when shouldCloseOnEsc allows.
        if (keyCode == 256)
            field_230706_i_.func_147108_a(null);
        else if ((keyCode == 257 || keyCode == 32 || keyCode == 335) && focused instanceof Widget w && w.field_230693_o_)
            w.func_230982_a_(w.field_230690_l_, w.field_230691_m_);
        else
            return false;
        return true;
    }

    /** mouseReleased, mouseDragged, mouseScrolled */
    public boolean func_231048_c_(double x, double y, int button) { return false; }

    public boolean func_231045_a_(double x, double y, int button, double dragX, double dragY) { return false; }

    public boolean func_231043_a_(double x, double y, double delta) { return false; }

    /** isPauseScreen */
    public boolean func_231177_au__() { return true; }
}
