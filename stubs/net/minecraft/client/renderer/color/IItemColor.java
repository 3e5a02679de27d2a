// Stand-in for Minecraft's IItemColor.
package net.minecraft.client.renderer.color;

import net.minecraft.item.ItemStack;

@FunctionalInterface
public interface IItemColor
{
    /** getColor */
    int getColor(ItemStack stack, int tintIndex);
}
