// Stand-in for Forge's FluidHandlerItemStack: an item's fluid kept in its tag under "Fluid".
package net.minecraftforge.fluids.capability.templates;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler;

public class FluidHandlerItemStack implements IFluidHandler, ICapabilityProvider
{
    protected ItemStack container;
    protected int capacity;

    public FluidHandlerItemStack(ItemStack container, int capacity)
    {
        this.container = container;
        this.capacity = capacity;
    }

    public ItemStack getContainer() { return container; }

    public FluidStack getFluid()
    {
        CompoundNBT tag = container.func_77978_p();
        return tag == null || !tag.func_74764_b("Fluid") ? FluidStack.EMPTY : FluidStack.loadFluidStackFromNBT(tag.func_74775_l("Fluid"));
    }

    protected void setFluid(FluidStack fluid) { container.func_196082_o().func_218657_a("Fluid", fluid.writeToNBT(new CompoundNBT())); }

    protected void setContainerToEmpty()
    {
        if (container.func_77978_p() != null)
            container.func_77978_p().func_82580_o("Fluid");
    }

    public boolean canFillFluidType(FluidStack fluid) { return true; }

    @Override public int getTanks() { return 1; }

    @Override public FluidStack getFluidInTank(int tank) { return getFluid(); }

    @Override public int getTankCapacity(int tank) { return capacity; }

    @Override public boolean isFluidValid(int tank, FluidStack stack) { return true; }

    @Override
    public int fill(FluidStack resource, FluidAction action)
    {
        FluidStack held = getFluid();
        if (container.func_190916_E() != 1 || resource.isEmpty() || !canFillFluidType(resource) || !held.isEmpty() && !held.isFluidEqual(resource))
            return 0;
        int filled = Math.min(capacity - held.getAmount(), resource.getAmount());
        if (action.execute() && filled > 0)
            setFluid(new FluidStack(resource, held.getAmount() + filled));
        return filled;
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action)
    {
        return resource.isEmpty() || !resource.isFluidEqual(getFluid()) ? FluidStack.EMPTY : drain(resource.getAmount(), action);
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action)
    {
        FluidStack held = getFluid();
        // Forge also refuses to drain fluid that canDrainFluidType rejects; this stub has no such
        // hook.
        if (container.func_190916_E() != 1 || held.isEmpty() || maxDrain <= 0)
            return FluidStack.EMPTY;
        int drained = Math.min(held.getAmount(), maxDrain);
        if (action.execute())
        {
            if (drained == held.getAmount())
                setContainerToEmpty();
            else
                setFluid(new FluidStack(held, held.getAmount() - drained));
        }
        return new FluidStack(held, drained);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side)
    {
        // Forge's class is an IFluidHandlerItem and answers FLUID_HANDLER_ITEM_CAPABILITY; this
        // stub answers FLUID_HANDLER_CAPABILITY instead.
        return cap == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY ? LazyOptional.of(() -> this).cast() : LazyOptional.empty();
    }
}
