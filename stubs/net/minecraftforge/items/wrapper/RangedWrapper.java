// Stand-in for Forge's RangedWrapper: the slots min..max-1 of another handler, numbered from 0.
package net.minecraftforge.items.wrapper;

import net.minecraft.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

public class RangedWrapper implements IItemHandlerModifiable
{
    private final IItemHandlerModifiable compose;
    private final int min;
    private final int max;

    /**
     * Forge's constructor throws IllegalArgumentException unless maxSlotExclusive exceeds minSlot;
     * here nothing is checked, so getSlots can come out zero or negative.
     */
    public RangedWrapper(IItemHandlerModifiable compose, int minSlot, int maxSlotExclusive)
    {
        this.compose = compose;
        this.min = minSlot;
        this.max = maxSlotExclusive;
    }

    private boolean in(int slot) { return slot >= 0 && slot < max - min; }

    @Override public int getSlots() { return max - min; }

    @Override public ItemStack getStackInSlot(int slot) { return in(slot) ? compose.getStackInSlot(slot + min) : ItemStack.field_190927_a; }

    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return in(slot) ? compose.insertItem(slot + min, stack, simulate) : stack; }

    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) { return in(slot) ? compose.extractItem(slot + min, amount, simulate) : ItemStack.field_190927_a; }

    @Override public void setStackInSlot(int slot, ItemStack stack)
    {
        if (in(slot))
            compose.setStackInSlot(slot + min, stack);
    }

    @Override public int getSlotLimit(int slot) { return in(slot) ? compose.getSlotLimit(slot + min) : 0; }

    @Override public boolean isItemValid(int slot, ItemStack stack) { return in(slot) && compose.isItemValid(slot + min, stack); }
}
