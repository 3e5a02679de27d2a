// Stand-in for Forge's CombinedInvWrapper: several handlers as one, slots numbered one after another.
package net.minecraftforge.items.wrapper;

import net.minecraft.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

public class CombinedInvWrapper implements IItemHandlerModifiable
{
    private final IItemHandlerModifiable[] handlers;

    public CombinedInvWrapper(IItemHandlerModifiable... handlers) { this.handlers = handlers; }

    /** The handler of a slot and the slot within it, or null past the end. */
    private Object[] find(int slot)
    {
        // Slot counts are read anew on every call, so a handler that changes size shifts the
        // numbering of all later slots; Forge's wrapper counts the slots once, in its constructor,
        // and keeps those offsets.
        for (IItemHandlerModifiable h : handlers)
        {
            if (slot >= 0 && slot < h.getSlots())
                return new Object[] { h, slot };
            slot -= h.getSlots();
        }
        return null;
    }

    @Override
    public int getSlots()
    {
        int n = 0;
        for (IItemHandlerModifiable h : handlers)
            n += h.getSlots();
        return n;
    }

    @Override public ItemStack getStackInSlot(int slot) { Object[] f = find(slot); return f == null ? ItemStack.field_190927_a : ((IItemHandlerModifiable) f[0]).getStackInSlot((int) f[1]); }

    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { Object[] f = find(slot); return f == null ? stack : ((IItemHandlerModifiable) f[0]).insertItem((int) f[1], stack, simulate); }

    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) { Object[] f = find(slot); return f == null ? ItemStack.field_190927_a : ((IItemHandlerModifiable) f[0]).extractItem((int) f[1], amount, simulate); }

    @Override public void setStackInSlot(int slot, ItemStack stack)
    {
        Object[] f = find(slot);
        if (f != null)
            ((IItemHandlerModifiable) f[0]).setStackInSlot((int) f[1], stack);
    }

    @Override public int getSlotLimit(int slot) { Object[] f = find(slot); return f == null ? 0 : ((IItemHandlerModifiable) f[0]).getSlotLimit((int) f[1]); }

    @Override public boolean isItemValid(int slot, ItemStack stack) { Object[] f = find(slot); return f != null && ((IItemHandlerModifiable) f[0]).isItemValid((int) f[1], stack); }
}
