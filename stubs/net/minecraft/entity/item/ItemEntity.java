// Stand-in for Minecraft's ItemEntity: a dropped stack lying in the world.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.World;

public class ItemEntity extends Entity
{
    private ItemStack stack;

    /**
     * No random motion, spin or pickup delay is given, unlike Minecraft, whose constructor tosses
     * the item slightly.
     */
    public ItemEntity(World world, double x, double y, double z, ItemStack stack)
    {
        super(EntityType.field_200765_E, world);
        func_70107_b(x, y, z);
        this.stack = stack;
    }

    /** getItem */
    public ItemStack func_92059_d() { return stack; }

    /** setItem */
    public void func_92058_a(ItemStack stack) { this.stack = stack; }

    @Override protected void func_70088_a() {}

    @Override protected void func_70037_a(CompoundNBT nbt) { stack = ItemStack.func_199557_a(nbt.func_74775_l("Item")); }

    @Override protected void func_213281_b(CompoundNBT nbt) { nbt.func_218657_a("Item", stack.func_77955_b(new CompoundNBT())); }
}
