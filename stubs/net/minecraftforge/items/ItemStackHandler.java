// Stand-in for Forge's ItemStackHandler: a list of stacks with insert, extract and NBT.
package net.minecraftforge.items;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.NonNullList;

public class ItemStackHandler implements IItemHandlerModifiable
{
    protected NonNullList<ItemStack> stacks;

    public ItemStackHandler(int size) { stacks = NonNullList.func_191197_a(size, ItemStack.field_190927_a); }

    @Override
    public void setStackInSlot(int slot, ItemStack stack)
    {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    @Override public int getSlots() { return stacks.size(); }

    @Override public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate)
    {
        if (stack.func_190926_b())
            return ItemStack.field_190927_a;
        if (!isItemValid(slot, stack))
            return stack;
        ItemStack existing = stacks.get(slot);
        int limit = Math.min(getSlotLimit(slot), stack.func_77976_d());
        if (!existing.func_190926_b())
        {
            if (!existing.func_77969_a(stack) || !ItemStack.func_77970_a(existing, stack))
                return stack;
            limit -= existing.func_190916_E();
        }
        if (limit <= 0)
            return stack;
        int moved = Math.min(limit, stack.func_190916_E());
        if (!simulate)
        {
            if (existing.func_190926_b())
            {
                // Always a copy here; Forge stores the given stack itself when all of it fits.
                ItemStack put = stack.func_77946_l();
                put.func_190920_e(moved);
                stacks.set(slot, put);
            }
            else
                existing.func_190917_f(moved);
            onContentsChanged(slot);
        }
        if (moved == stack.func_190916_E())
            return ItemStack.field_190927_a;
        ItemStack rest = stack.func_77946_l();
        rest.func_190920_e(stack.func_190916_E() - moved);
        return rest;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate)
    {
        ItemStack existing = stacks.get(slot);
        if (amount <= 0 || existing.func_190926_b())
            return ItemStack.field_190927_a;
        int n = Math.min(amount, Math.min(existing.func_190916_E(), existing.func_77976_d()));
        ItemStack out = existing.func_77946_l();
        out.func_190920_e(n);
        if (!simulate)
        {
            // Forge returns the stored stack itself when taking all of it and puts a new stack in
            // when taking part; here the result is a copy and the stored stack shrinks in place.
            if (n == existing.func_190916_E())
                stacks.set(slot, ItemStack.field_190927_a);
            else
                existing.func_190918_g(n);
            onContentsChanged(slot);
        }
        return out;
    }

    @Override public int getSlotLimit(int slot) { return 64; }

    @Override public boolean isItemValid(int slot, ItemStack stack) { return true; }

    public CompoundNBT serializeNBT()
    {
        ListNBT list = new ListNBT();
        for (int i = 0; i < stacks.size(); i++)
            if (!stacks.get(i).func_190926_b())
            {
                CompoundNBT item = new CompoundNBT();
                item.func_74768_a("Slot", i);
                list.add(stacks.get(i).func_77955_b(item));
            }
        CompoundNBT nbt = new CompoundNBT();
        nbt.func_218657_a("Items", list);
        nbt.func_74768_a("Size", stacks.size());
        return nbt;
    }

    public void deserializeNBT(CompoundNBT nbt)
    {
        // Forge also calls an onLoad hook after reading; this stub has none.
        stacks = NonNullList.func_191197_a(nbt.func_150297_b("Size", 3) ? nbt.func_74762_e("Size") : stacks.size(), ItemStack.field_190927_a);
        ListNBT list = nbt.func_150295_c("Items", 10);
        for (int i = 0; i < list.size(); i++)
        {
            CompoundNBT item = list.func_150305_b(i);
            int slot = item.func_74762_e("Slot");
            if (slot >= 0 && slot < stacks.size())
                stacks.set(slot, ItemStack.func_199557_a(item));
        }
    }

    protected void onContentsChanged(int slot) {}
}
