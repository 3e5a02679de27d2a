// Stand-in for Forge's FluidUtil: moving fluid between held containers and fluid handlers.
package net.minecraftforge.fluids;

import java.util.Optional;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import net.minecraftforge.fluids.capability.templates.FluidHandlerItemStack;

public class FluidUtil
{
    /** The fluid handler of one item of the stack: a copy, so that only the handler's container changes. */
    public static LazyOptional<FluidHandlerItemStack> getFluidHandler(ItemStack stack)
    {
        ItemStack one = stack.func_77946_l();
        one.func_190920_e(1);
        // This stub asks the plain fluid handler capability and keeps only FluidHandlerItemStack
        // handlers; Forge asks the item capability and returns any IFluidHandlerItem.
        IFluidHandler h = one.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY).orElse(null);
        return h instanceof FluidHandlerItemStack i ? LazyOptional.of(() -> i) : LazyOptional.empty();
    }

    public static Optional<FluidStack> getFluidContained(ItemStack stack)
    {
        return getFluidHandler(stack).map(h -> h.drain(Integer.MAX_VALUE, FluidAction.SIMULATE)).filter(f -> !f.isEmpty());
    }

    public static FluidStack tryFluidTransfer(IFluidHandler destination, IFluidHandler source, int maxAmount, boolean doTransfer)
    {
        FluidStack drainable = source.drain(maxAmount, FluidAction.SIMULATE);
        if (drainable.isEmpty())
            return FluidStack.EMPTY;
        int fillable = destination.fill(drainable, FluidAction.SIMULATE);
        if (fillable <= 0)
            return FluidStack.EMPTY;
        drainable.setAmount(fillable);
        if (!doTransfer)
            return drainable;
        FluidStack drained = source.drain(drainable, FluidAction.EXECUTE);
        if (!drained.isEmpty())
            drained.setAmount(destination.fill(drained, FluidAction.EXECUTE));
        return drained;
    }

    public static FluidActionResult tryFillContainer(ItemStack container, IFluidHandler source, int maxAmount, PlayerEntity player, boolean doFill)
    {
        return getFluidHandler(container).map(h -> {
            // The player is ignored here, so no sound plays; Forge plays the fluid's fill sound
            // for a given player when doFill is true.
            FluidStack moved = tryFluidTransfer(h, source, maxAmount, doFill);
            if (moved.isEmpty())
                return FluidActionResult.FAILURE;
            if (!doFill)
                h.fill(moved, FluidAction.EXECUTE);
            return new FluidActionResult(h.getContainer());
        }).orElse(FluidActionResult.FAILURE);
    }

    public static FluidActionResult tryEmptyContainer(ItemStack container, IFluidHandler destination, int maxAmount, PlayerEntity player, boolean doDrain)
    {
        return getFluidHandler(container).map(h -> {
            // The player is ignored here, so no sound plays; Forge plays the fluid's empty sound
            // for a given player when doDrain is true.
            FluidStack moved = tryFluidTransfer(destination, h, maxAmount, doDrain);
            if (moved.isEmpty())
                return FluidActionResult.FAILURE;
            if (!doDrain)
                h.drain(moved, FluidAction.EXECUTE);
            return new FluidActionResult(h.getContainer());
        }).orElse(FluidActionResult.FAILURE);
    }

    /** A held container is filled from the handler, or else emptied into it; the result goes to the hand or the inventory. */
    public static boolean interactWithFluidHandler(PlayerEntity player, Hand hand, IFluidHandler handler)
    {
        ItemStack held = player.func_184586_b(hand);
        FluidActionResult r = tryFillContainer(held, handler, Integer.MAX_VALUE, player, true);
        if (!r.isSuccess())
            r = tryEmptyContainer(held, handler, Integer.MAX_VALUE, player, true);
        if (!r.isSuccess())
            return false;
        if (player.func_184812_l_())
            return true;
        if (held.func_190916_E() == 1)
            player.func_184611_a(hand, r.getResult());
        else
        {
            held.func_190918_g(1);
            if (!player.field_71071_by.func_70441_a(r.getResult()))
                player.func_71019_a(r.getResult(), false);
        }
        return true;
    }
}
