// Stand-in for Minecraft's FluidState: a fluid in a block, source or flowing.
package net.minecraft.fluid;

import net.minecraft.block.BlockState;

/**
 * Has no level or properties here, so flowing states cannot be told apart.
 */
public class FluidState
{
    /** The state of no fluid. */
    public static final FluidState EMPTY = new FluidState(Fluids.field_204541_a);
    private final Fluid fluid;

    public FluidState(Fluid fluid) { this.fluid = fluid; }

    /** getFluid */
    public Fluid func_206886_c() { return fluid; }

    /** isSource */
    public boolean func_206889_d() { return fluid.func_207193_c(this); }

    /** isEmpty */
    public boolean func_206888_e() { return fluid == Fluids.field_204541_a; }

    /** getBlockState */
    public BlockState func_206883_i() { return fluid.func_204527_a(this); }
}
