// Stand-in for Minecraft's ItemRenderer: nothing is drawn.
package net.minecraft.client.renderer;

import net.minecraft.item.ItemStack;

public class ItemRenderer
{
    /** renderAndDecorateItem */
    public void func_180450_b(ItemStack stack, int x, int y) {}
}
