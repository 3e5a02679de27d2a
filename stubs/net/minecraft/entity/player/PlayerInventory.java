// Stand-in for Minecraft's PlayerInventory: 36 main slots, 4 armour, 1 off hand; slot numbers run through all three.
package net.minecraft.entity.player;

import java.util.List;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class PlayerInventory implements IInventory
{
    /** mainInventory, armorInventory, offHandInventory */
    public final NonNullList<ItemStack> field_70462_a = NonNullList.func_191197_a(36, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_70460_b = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_184439_c = NonNullList.func_191197_a(1, ItemStack.field_190927_a);
    /** currentItem */
    public int field_70461_c;
    /** player */
    public final PlayerEntity field_70458_d;

    public PlayerInventory(PlayerEntity player) { this.field_70458_d = player; }

    private List<List<ItemStack>> all() { return List.of(field_70462_a, field_70460_b, field_184439_c); }

    /** getCurrentItem */
    public ItemStack func_70448_g() { return field_70462_a.get(field_70461_c); }

    /** getSizeInventory */
    public int func_70302_i_() { return 41; }

    /** getStackInSlot */
    public ItemStack func_70301_a(int slot)
    {
        for (List<ItemStack> l : all())
        {
            if (slot < l.size())
                return l.get(slot);
            slot -= l.size();
        }
        return ItemStack.field_190927_a;
    }

    /** setInventorySlotContents */
    public void func_70299_a(int slot, ItemStack stack)
    {
        for (List<ItemStack> l : all())
        {
            if (slot < l.size())
            {
                l.set(slot, stack);
                return;
            }
            slot -= l.size();
        }
    }

    /** addItemStackToInventory: merges into like stacks, then empty slots; what is left stays in the stack */
    public boolean func_70441_a(ItemStack stack)
    {
        if (stack.func_190926_b())
            return false;
        // Only the 36 main slots take items here; Minecraft first tries the selected slot and the
        // off hand, then the main slots in order.
        for (int i = 0; i < field_70462_a.size() && !stack.func_190926_b(); i++)
        {
            ItemStack s = field_70462_a.get(i);
            if (!s.func_190926_b() && s.func_77985_e() && ItemStack.func_179545_c(s, stack) && ItemStack.func_77970_a(s, stack))
            {
                int move = Math.min(stack.func_190916_E(), s.func_77976_d() - s.func_190916_E());
                s.func_190917_f(move);
                stack.func_190918_g(move);
            }
        }
        for (int i = 0; i < field_70462_a.size() && !stack.func_190926_b(); i++)
            if (field_70462_a.get(i).func_190926_b())
            {
                int move = Math.min(stack.func_190916_E(), stack.func_77976_d());
                field_70462_a.set(i, stack.func_77979_a(move));
            }
        return stack.func_190926_b();
    }

    /** hasItemStack */
    public boolean func_70431_c(ItemStack stack)
    {
        for (List<ItemStack> l : all())
            for (ItemStack s : l)
                if (!s.func_190926_b() && s.func_77969_a(stack))
                    return true;
        return false;
    }

    /** isEmpty */
    public boolean func_191420_l() { return all().stream().allMatch(l -> l.stream().allMatch(ItemStack::func_190926_b)); }

    /** decrStackSize */
    public ItemStack func_70298_a(int slot, int count) { return func_70301_a(slot).func_77979_a(count); }

    /** removeStackFromSlot */
    public ItemStack func_70304_b(int slot)
    {
        ItemStack s = func_70301_a(slot);
        func_70299_a(slot, ItemStack.field_190927_a);
        return s;
    }

    /** markDirty */
    public void func_70296_d() {}

    /** isUsableByPlayer */
    public boolean func_70300_a(PlayerEntity player) { return true; }

    /** clear */
    public void func_174888_l()
    {
        for (List<ItemStack> l : all())
            l.clear();
    }
}
