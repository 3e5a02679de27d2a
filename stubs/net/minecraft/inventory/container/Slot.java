// Stand-in for Minecraft's Slot: one slot of an inventory in a menu, what it takes and holds.
package net.minecraft.inventory.container;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/**
 * Lacks Minecraft's taking methods, such as decrStackSize and onTake.
 */
public class Slot
{
    /** container */
    public final IInventory field_75224_c;
    private final int index;
    /** slotNumber, x, y */
    public int field_75222_d;
    public final int field_75223_e;
    public final int field_75221_f;

    public Slot(IInventory inventory, int index, int x, int y)
    {
        this.field_75224_c = inventory;
        this.index = index;
        this.field_75223_e = x;
        this.field_75221_f = y;
    }

    /** getItem */
    public ItemStack func_75211_c() { return field_75224_c.func_70301_a(index); }

    /** isItemValid */
    public boolean func_75214_a(ItemStack stack) { return true; }

    /** getHasStack */
    public boolean func_75216_d() { return !func_75211_c().func_190926_b(); }

    /** putStack */
    public void func_75215_d(ItemStack stack)
    {
        field_75224_c.func_70299_a(index, stack);
        func_75218_e();
    }

    /** onSlotChanged */
    public void func_75218_e() { field_75224_c.func_70296_d(); }

    /** getSlotStackLimit, getItemStackLimit */
    public int func_75219_a() { return field_75224_c.func_70297_j_(); }

    public int func_178170_b(ItemStack stack) { return func_75219_a(); }
}
