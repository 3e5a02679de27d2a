// Stand-in for Minecraft's BucketItem with Forge's fluid supplier: used on a block face it places its fluid's source; its fluid handler holds 1000 mB.
package net.minecraft.item;

import java.util.function.Supplier;

import net.minecraft.block.BlockState;
import net.minecraft.fluid.Fluid;
import net.minecraft.fluid.Fluids;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.templates.FluidHandlerItemStack;

/**
 * Acts when used on a block, unlike Minecraft's bucket, which acts on a ray-traced right click; an
 * empty bucket picks nothing up here.
 */
public class BucketItem extends Item
{
    private final Supplier<? extends Fluid> fluid;

    public BucketItem(Supplier<? extends Fluid> fluid, Item.Properties properties)
    {
        super(properties);
        this.fluid = fluid;
    }

    public Fluid getFluid() { return fluid.get(); }

    @Override
    public ActionResultType func_195939_a(ItemUseContext context)
    {
        if (getFluid() == Fluids.field_204541_a)
            return ActionResultType.PASS;
        BlockPos pos = context.func_195995_a();
        if (!context.func_195991_k().func_180495_p(pos).func_185904_a().func_76222_j())
            pos = pos.func_177972_a(context.func_196000_l());
        BlockState there = context.func_195991_k().func_180495_p(pos);
        if (!there.func_185904_a().func_76222_j())
            return ActionResultType.FAIL;
        // Sets the fluid's block with no waterlogging, no evaporation in the nether and no sound,
        // all of which Minecraft's bucket has.
        context.func_195991_k().func_180501_a(pos, getFluid().func_207188_f().func_206883_i(), 11);
        if (context.func_195999_j() != null && !context.func_195999_j().func_184812_l_())
            context.func_195999_j().func_184611_a(context.func_221531_n(), new ItemStack(Items.field_151133_ar));
        return ActionResultType.func_233537_a_(context.func_195991_k().field_72995_K);
    }

    /** Forge's bucket wrapper: a bucket is full or empty, and fills only with a fluid that has a bucket. */
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundNBT nbt)
    {
        return new FluidHandlerItemStack(stack, 1000)
        {
            @Override
            public FluidStack getFluid()
            {
                Fluid f = ((BucketItem) container.func_77973_b()).getFluid();
                return f == Fluids.field_204541_a ? FluidStack.EMPTY : new FluidStack(f, 1000);
            }

            @Override
            protected void setFluid(FluidStack fluid) { container = new ItemStack(fluid.isEmpty() ? Items.field_151133_ar : fluid.getFluid().func_204524_b()); }

            @Override protected void setContainerToEmpty() { setFluid(FluidStack.EMPTY); }

            @Override
            public boolean canFillFluidType(FluidStack fluid) { return fluid.getAmount() >= 1000 && fluid.getFluid().func_204524_b() instanceof BucketItem; }

            @Override
            public FluidStack drain(int maxDrain, FluidAction action) { return maxDrain < 1000 ? FluidStack.EMPTY : super.drain(maxDrain, action); }
        };
    }
}
