// Stand-in for Minecraft's Inventory: a plain list of stacks.
package net.minecraft.inventory;


import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

/**
 * Has no change listeners.
 */
public class Inventory implements IInventory
{
    private final NonNullList<ItemStack> stacks;

    public Inventory(int size) { stacks = NonNullList.func_191197_a(size, ItemStack.field_190927_a); }

    public Inventory(ItemStack... stacks)
    {
        this(stacks.length);
        for (int i = 0; i < stacks.length; i++)
            this.stacks.set(i, stacks[i]);
    }

    @Override public int func_70302_i_() { return stacks.size(); }

    @Override public boolean func_191420_l() { return stacks.stream().allMatch(ItemStack::func_190926_b); }

    @Override public ItemStack func_70301_a(int slot) { return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : ItemStack.field_190927_a; }

    @Override public ItemStack func_70298_a(int slot, int count) { return func_70301_a(slot).func_77979_a(count); }

    @Override
    public ItemStack func_70304_b(int slot)
    {
        ItemStack s = func_70301_a(slot);
        func_70299_a(slot, ItemStack.field_190927_a);
        return s;
    }

    /**
     * Stores the stack as given, where Minecraft also caps its count at the stack limit.
     */
    @Override public void func_70299_a(int slot, ItemStack stack) { stacks.set(slot, stack); }

    @Override public void func_70296_d() {}

    @Override public boolean func_70300_a(PlayerEntity player) { return true; }

    @Override public void func_174888_l() { stacks.clear(); }
}
