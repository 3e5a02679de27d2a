// Stand-in for Minecraft's Matrix3f: a type only, as nothing is drawn.
package net.minecraft.util.math.vector;

/**
 * Holds no values, while vanilla's Matrix3f holds nine floats.
 */
public class Matrix3f {}
