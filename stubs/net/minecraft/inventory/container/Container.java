// Stand-in for Minecraft's Container: an open menu and its slots; there is no client to tell of changes.
package net.minecraft.inventory.container;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;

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

    /** addSlot */
    protected Slot func_75146_a(Slot slot)
    {
        field_75151_b.add(slot);
        return slot;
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
