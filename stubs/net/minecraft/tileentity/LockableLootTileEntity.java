// Stand-in for Minecraft's LockableLootTileEntity: a container's slots, or the loot table that will fill them.
package net.minecraft.tileentity;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;

public class LockableLootTileEntity extends TileEntity
{
    private final NonNullList<ItemStack> items;
    /** lootTable, lootTableSeed */
    protected ResourceLocation field_184284_m;
    protected long field_184285_n;

    public LockableLootTileEntity(TileEntityType<?> type, int size)
    {
        super(type);
        items = NonNullList.func_191197_a(size, ItemStack.field_190927_a);
    }

    /** setLootTable */
    public void func_189404_a(ResourceLocation table, long seed)
    {
        field_184284_m = table;
        field_184285_n = seed;
    }

    /** getSizeInventory, getStackInSlot, setInventorySlotContents */
    public int func_70302_i_() { return items.size(); }

    public ItemStack func_70301_a(int slot) { return items.get(slot); }

    public void func_70299_a(int slot, ItemStack stack) { items.set(slot, stack); }

    /** read: the loot table and the items by slot */
    @Override
    public void func_230337_a_(net.minecraft.block.BlockState state, CompoundNBT nbt)
    {
        super.func_230337_a_(state, nbt);
        field_184284_m = nbt.func_74764_b("LootTable") ? new ResourceLocation(nbt.func_74779_i("LootTable")) : null;
        ListNBT list = nbt.func_150295_c("Items", 10);
        for (int i = 0; i < list.size(); i++)
            items.set(list.func_150305_b(i).func_74771_c("Slot") & 255, ItemStack.func_199557_a(list.func_150305_b(i)));
    }

    /** write: the loot table, or the items by slot */
    @Override
    public CompoundNBT func_189515_b(CompoundNBT nbt)
    {
        super.func_189515_b(nbt);
        // Minecraft writes Items only when there is no loot table, and it saves a non-zero seed as
        // LootTableSeed. This stub never writes the seed and always writes the items.
        if (field_184284_m != null)
            nbt.func_74778_a("LootTable", field_184284_m.toString());
        ListNBT list = new ListNBT();
        for (int i = 0; i < items.size(); i++)
            if (!items.get(i).func_190926_b())
            {
                CompoundNBT item = items.get(i).func_77955_b(new CompoundNBT());
                item.func_74774_a("Slot", (byte) i);
                list.add(item);
            }
        nbt.func_218657_a("Items", list);
        return nbt;
    }
}
