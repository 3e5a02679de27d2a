// Stand-in for Minecraft's Quaternion: a rotation, not applied by the stand-in.
package net.minecraft.util.math.vector;

/**
 * Holds no components, while vanilla's Quaternion holds four floats.
 */
public class Quaternion {}
