// Stand-in for Forge's FluidStack: a fluid, an amount in mB and an optional tag.
package net.minecraftforge.fluids;

import java.util.Objects;

import net.minecraft.fluid.Fluid;
import net.minecraft.fluid.Fluids;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.registries.ForgeRegistries;

public class FluidStack
{
    public static final FluidStack EMPTY = new FluidStack(Fluids.field_204541_a, 0);

    private final Fluid fluid;
    private int amount;
    private CompoundNBT tag;

    public FluidStack(Fluid fluid, int amount)
    {
        this.fluid = fluid;
        this.amount = amount;
    }

    public FluidStack(Fluid fluid, int amount, CompoundNBT tag)
    {
        this(fluid, amount);
        this.tag = tag == null ? null : tag.func_74737_b();
    }

    public FluidStack(FluidStack stack, int amount) { this(stack.getFluid(), amount, stack.tag); }

    public static FluidStack loadFluidStackFromNBT(CompoundNBT nbt)
    {
        if (nbt == null || !nbt.func_150297_b("FluidName", 8))
            return EMPTY;
        Fluid fluid = ForgeRegistries.FLUIDS.getValue(new ResourceLocation(nbt.func_74779_i("FluidName")));
        if (fluid == null)
            return EMPTY;
        return new FluidStack(fluid, nbt.func_74762_e("Amount"), nbt.func_150297_b("Tag", 10) ? nbt.func_74775_l("Tag") : null);
    }

    public CompoundNBT writeToNBT(CompoundNBT nbt)
    {
        nbt.func_74778_a("FluidName", getFluid().getRegistryName().toString());
        nbt.func_74768_a("Amount", amount);
        if (tag != null)
            nbt.func_218657_a("Tag", tag.func_74737_b());
        return nbt;
    }

    public Fluid getFluid() { return isEmpty() ? Fluids.field_204541_a : fluid; }

    public boolean isEmpty() { return amount <= 0 || fluid == null || fluid == Fluids.field_204541_a; }

    public int getAmount() { return isEmpty() ? 0 : amount; }

    public void setAmount(int amount) { this.amount = amount; }

    public void grow(int n) { amount += n; }

    public void shrink(int n) { amount -= n; }

    public boolean hasTag() { return tag != null; }

    public CompoundNBT getTag() { return tag; }

    public void setTag(CompoundNBT tag) { this.tag = tag; }

    public ITextComponent getDisplayName() { return getFluid().getAttributes().getDisplayName(this); }

    public FluidStack copy() { return new FluidStack(getFluid(), amount, tag); }

    /** The same fluid with the same tag. */
    public boolean isFluidEqual(FluidStack other) { return getFluid() == other.getFluid() && Objects.equals(tag, other.tag); }

    /**
     * This stub has no equals override, so two stacks compare by identity; Forge's FluidStack
     * overrides equals and hashCode to match isFluidEqual.
     */
    @Override public String toString() { return getAmount() + " " + getFluid().getRegistryName(); }
}
