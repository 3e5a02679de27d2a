// Stand-in for Forge's ForgeFlowingFluid: a mod fluid made from suppliers of its forms, block and bucket.
package net.minecraftforge.fluids;

import java.util.function.Supplier;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.FlowingFluidBlock;
import net.minecraft.fluid.FlowingFluid;
import net.minecraft.fluid.Fluid;
import net.minecraft.fluid.FluidState;
import net.minecraft.item.Item;
import net.minecraft.item.Items;

public abstract class ForgeFlowingFluid extends FlowingFluid
{
    private final Properties p;

    protected ForgeFlowingFluid(Properties properties) { this.p = properties; }

    @Override public Fluid func_210197_e() { return p.flowing.get(); }

    @Override public Item func_204524_b() { return p.bucket == null ? Items.field_190931_a : p.bucket.get(); }

    @Override
    protected BlockState func_204527_a(FluidState state)
    {
        // This stub gives the block's default state whatever the fluid state; Forge sets the
        // block's level from the fluid state's level.
        return p.block == null ? Blocks.field_150350_a.func_176223_P() : p.block.get().func_176223_P();
    }

    @Override protected FluidAttributes createAttributes() { return p.attributes.build(this); }

    public static class Flowing extends ForgeFlowingFluid
    {
        public Flowing(Properties properties) { super(properties); }

        @Override public boolean func_207193_c(FluidState state) { return false; }
    }

    public static class Source extends ForgeFlowingFluid
    {
        public Source(Properties properties) { super(properties); }

        @Override public boolean func_207193_c(FluidState state) { return true; }
    }

    public static class Properties
    {
        private final Supplier<? extends Fluid> flowing;
        private final FluidAttributes.Builder attributes;
        private Supplier<? extends FlowingFluidBlock> block;
        private Supplier<? extends Item> bucket;

        /**
         * The still supplier is not kept in this stub; Forge's Properties stores it, and the fluid
         * returns it as its still form.
         */
        public Properties(Supplier<? extends Fluid> still, Supplier<? extends Fluid> flowing, FluidAttributes.Builder attributes)
        {
            this.flowing = flowing;
            this.attributes = attributes;
        }

        public Properties block(Supplier<? extends FlowingFluidBlock> block)
        {
            this.block = block;
            return this;
        }

        public Properties bucket(Supplier<? extends Item> bucket)
        {
            this.bucket = bucket;
            return this;
        }
    }
}
