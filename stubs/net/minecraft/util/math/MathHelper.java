// Stand-in for Minecraft's MathHelper.
package net.minecraft.util.math;

public class MathHelper
{
    /** lerp */
    public static float func_219799_g(float t, float a, float b) { return a + t * (b - a); }
}
