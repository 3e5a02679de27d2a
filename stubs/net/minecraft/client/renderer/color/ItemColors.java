// Stand-in for Minecraft's ItemColors: the tint handler of each item.
package net.minecraft.client.renderer.color;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IItemProvider;

public class ItemColors
{
    /**
     * Starts empty, unlike Minecraft, which registers vanilla tints such as leather armour.
     */
    private final Map<Item, IItemColor> colors = new IdentityHashMap<>();

    /** register */
    public void func_199877_a(IItemColor color, IItemProvider... items)
    {
        for (IItemProvider i : items)
            colors.put(i.func_199767_j(), color);
    }

    /** getColor: -1 when the item has no handler */
    public int func_186728_a(ItemStack stack, int tintIndex)
    {
        IItemColor c = colors.get(stack.func_77973_b());
        return c == null ? -1 : c.getColor(stack, tintIndex);
    }
}
