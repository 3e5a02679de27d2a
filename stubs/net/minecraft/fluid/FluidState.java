// Stand-in for Minecraft's FluidState: the fluid in a block, if any.
package net.minecraft.fluid;

public class FluidState
{
    /** The state of no fluid. */
    public static final FluidState EMPTY = new FluidState(null);
    private final Fluid fluid;

    public FluidState(Fluid fluid) { this.fluid = fluid; }

    /** isEmpty */
    public boolean func_206888_e() { return fluid == null; }

    /** getFluid */
    public Fluid func_206886_c() { return fluid; }
}
