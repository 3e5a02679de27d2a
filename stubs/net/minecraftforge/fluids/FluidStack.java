// Stand-in for Forge's FluidStack: only the type that JEI's fluid ingredients name (the fluids stand-in fills it in).
package net.minecraftforge.fluids;

public class FluidStack {}
