// Stand-in for Forge's FluidActionResult: whether a container transfer worked, and the container after it.
package net.minecraftforge.fluids;

import net.minecraft.item.ItemStack;

public class FluidActionResult
{
    public static final FluidActionResult FAILURE = new FluidActionResult(false, ItemStack.field_190927_a);

    private final boolean success;
    private final ItemStack result;

    private FluidActionResult(boolean success, ItemStack result)
    {
        this.success = success;
        this.result = result;
    }

    public FluidActionResult(ItemStack result) { this(true, result); }

    public boolean isSuccess() { return success; }

    public ItemStack getResult() { return result; }
}
