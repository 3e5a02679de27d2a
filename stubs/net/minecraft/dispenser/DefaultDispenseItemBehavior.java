// Stand-in for Minecraft's DefaultDispenseItemBehavior: one item is dropped in front of the dispenser.
package net.minecraft.dispenser;

import net.minecraft.block.Block;
import net.minecraft.block.DispenserBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;

public class DefaultDispenseItemBehavior implements IDispenseItemBehavior
{
    @Override public final ItemStack func_82482_a(IBlockSource source, ItemStack stack) { return func_82487_b(source, stack); }

    /** dispenseStack */
    protected ItemStack func_82487_b(IBlockSource source, ItemStack stack)
    {
        Direction facing = source.func_189992_e().func_177229_b(DispenserBlock.field_176441_a);
        // One item drops in front with no launch, sound or particles, unlike Minecraft.
        Block.func_180635_a(source.func_197524_h(), source.func_180699_d().func_177972_a(facing), stack.func_77979_a(1));
        return stack;
    }
}
