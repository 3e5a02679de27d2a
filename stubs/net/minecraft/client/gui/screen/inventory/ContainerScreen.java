// Stand-in for Minecraft's ContainerScreen: the screen of a menu, which Escape closes with the menu; drawing is empty.
package net.minecraft.client.gui.screen.inventory;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.util.text.ITextComponent;

public abstract class ContainerScreen<T extends Container> extends Screen
{
    /** container, xSize, ySize, guiLeft, guiTop, playerInventoryTitleY */
    protected final T field_147002_h;
    protected int field_146999_f = 176;
    protected int field_147000_g = 166;
    protected int field_147003_i;
    protected int field_147009_r;
    protected int field_238745_s_;

    public ContainerScreen(T container, PlayerInventory inventory, ITextComponent title)
    {
        super(title);
        field_147002_h = container;
    }

    @Override
    protected void func_231160_c_()
    {
        field_147003_i = (field_230708_k_ - field_146999_f) / 2;
        field_147009_r = (field_230709_l_ - field_147000_g) / 2;
    }

    /** drawGuiContainerBackgroundLayer */
    protected abstract void func_230450_a_(MatrixStack m, float partial, int x, int y);

    /** drawGuiContainerForegroundLayer */
    protected void func_230451_b_(MatrixStack m, int x, int y) {}

    @Override
    public void func_230430_a_(MatrixStack m, int x, int y, float partial)
    {
        func_230450_a_(m, partial, x, y);
        func_230451_b_(m, x, y);
    }

    /** keyPressed: Escape closes the menu with the screen */
    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers)
    {
        // Only Escape closes here; the inventory key does not, unlike Minecraft's ContainerScreen,
        // which closes on it too.
        if (keyCode != 256)
            return super.func_231046_a_(keyCode, scanCode, modifiers);
        field_230706_i_.field_71439_g.func_71053_j();
        return true;
    }

    /** renderHoveredTooltip */
    protected void func_230459_a_(MatrixStack m, int x, int y) {}
}
