// Stand-in for Minecraft's FlowingFluid: a fluid with a still and a flowing form.
package net.minecraft.fluid;

/**
 * Has no spreading logic here.
 */
public abstract class FlowingFluid extends Fluid
{
    /** getFlowingFluid */
    public abstract Fluid func_210197_e();
}
