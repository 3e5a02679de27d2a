// Stand-in for Minecraft's Vector3f: the axes that rotations turn about.
package net.minecraft.util.math.vector;

/**
 * Axes hold nothing, and the angle is ignored.
 */
public final class Vector3f
{
    /** XP, YP, ZP */
    public static final Vector3f field_229179_b_ = new Vector3f(), field_229181_d_ = new Vector3f(), field_229183_f_ = new Vector3f();

    /** rotationDegrees */
    public Quaternion func_229187_a_(float degrees) { return new Quaternion(); }
}
