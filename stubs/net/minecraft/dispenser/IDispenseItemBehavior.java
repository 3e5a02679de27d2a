// Stand-in for Minecraft's IDispenseItemBehavior.
package net.minecraft.dispenser;

import net.minecraft.item.ItemStack;

public interface IDispenseItemBehavior
{
    /** dispense */
    ItemStack func_82482_a(IBlockSource source, ItemStack stack);
}
