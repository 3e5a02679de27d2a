// Stand-in for Minecraft's Fluid.
package net.minecraft.fluid;

public class Fluid {}
