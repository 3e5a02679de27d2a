// Stand-in for Minecraft's Slot: one slot of an inventory in a menu.
package net.minecraft.inventory.container;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class Slot
{
    /** container */
    public final IInventory field_75224_c;
    private final int index;
    /** x, y */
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
}
