// Stand-in for Minecraft's CraftingInventory: a crafting grid that tells its menu when a slot changes.
package net.minecraft.inventory;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

/**
 * Notifies its menu whenever a slot is set or a stack is taken from it.
 */
public class CraftingInventory implements IInventory
{
    private final NonNullList<ItemStack> items;
    private final Container menu;
    private final int width;
    private final int height;

    public CraftingInventory(Container menu, int width, int height)
    {
        this.items = NonNullList.func_191197_a(width * height, ItemStack.field_190927_a);
        this.menu = menu;
        this.width = width;
        this.height = height;
    }

    /** getWidth, getHeight */
    public int func_174922_i() { return width; }

    public int func_174923_h() { return height; }

    @Override public int func_70302_i_() { return items.size(); }

    @Override public boolean func_191420_l() { return items.stream().allMatch(ItemStack::func_190926_b); }

    @Override public ItemStack func_70301_a(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.field_190927_a; }

    @Override
    public ItemStack func_70298_a(int slot, int count)
    {
        ItemStack taken = func_70301_a(slot).func_77979_a(count);
        if (!taken.func_190926_b())
            menu.func_75130_a(this);
        return taken;
    }

    @Override
    public ItemStack func_70304_b(int slot)
    {
        ItemStack old = func_70301_a(slot);
        // A slot outside the grid throws here, where Minecraft returns an empty stack.
        items.set(slot, ItemStack.field_190927_a);
        return old;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack)
    {
        items.set(slot, stack);
        menu.func_75130_a(this);
    }

    @Override public void func_70296_d() {}

    @Override public boolean func_70300_a(PlayerEntity player) { return true; }

    @Override public void func_174888_l() { items.replaceAll(s -> ItemStack.field_190927_a); }
}
