// Stand-in for Minecraft's Container: an open menu and its slots, shift-click merging; there is no client to tell of changes.
package net.minecraft.inventory.container;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.inventory.IInventory;

/**
 * Numbers each added slot by its place in the list; changes reach no listeners.
 */
public abstract class Container
{
    /** slots */
    public final List<Slot> field_75151_b = new ArrayList<>();
    /** containerId */
    public final int field_75152_c;
    private final ContainerType<?> type;

    protected Container(ContainerType<?> type, int id)
    {
        this.type = type;
        this.field_75152_c = id;
    }

    /** The menu's type. */
    public ContainerType<?> type() { return type; }

    /** addSlot */
    protected Slot func_75146_a(Slot slot)
    {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        return slot;
    }

    /** transferStackInSlot: shift-click */
    public ItemStack func_82846_b(PlayerEntity player, int index) { return ItemStack.field_190927_a; }

    /** mergeItemStack: into like stacks first, then empty slots, in the range start..end-1 (from the end when reverse) */
    protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse)
    {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.func_190926_b(); pass++)
            for (int k = 0; k < end - start && !stack.func_190926_b(); k++)
            {
                Slot slot = field_75151_b.get(reverse ? end - 1 - k : start + k);
                ItemStack in = slot.func_75211_c();
                if (pass == 0 && !in.func_190926_b() && in.func_77969_a(stack) && ItemStack.func_77970_a(in, stack))
                {
                    int n = Math.min(stack.func_190916_E(), Math.min(slot.func_178170_b(in), stack.func_77976_d()) - in.func_190916_E());
                    if (n > 0)
                    {
                        in.func_190917_f(n);
                        stack.func_190918_g(n);
                        slot.func_75218_e();
                        moved = true;
                    }
                }
                else if (pass == 1 && in.func_190926_b() && slot.func_75214_a(stack))
                {
                    // Goes on filling further empty slots while the stack lasts, where Minecraft
                    // puts the rest into the first accepting empty slot and stops.
                    slot.func_75215_d(stack.func_77979_a(Math.min(stack.func_190916_E(), slot.func_178170_b(stack))));
                    moved = true;
                }
            }
        return moved;
    }

    /** slotsChanged */
    public void func_75130_a(IInventory inventory) { func_75142_b(); }

    /** broadcastChanges */
    public void func_75142_b() {}

    /** removed */
    public void func_75134_a(PlayerEntity player) {}

    /** stillValid */
    public abstract boolean func_75145_c(PlayerEntity player);
}
