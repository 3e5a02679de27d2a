// Stand-in for Minecraft's Matrix4f: a transform, not applied by the stand-in.
package net.minecraft.util.math.vector;

/**
 * Holds no values, while vanilla's Matrix4f holds sixteen floats.
 */
public final class Matrix4f {}
