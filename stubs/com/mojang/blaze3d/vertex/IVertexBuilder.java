// Stand-in for Mojang's IVertexBuilder: vertices are not drawn.
package com.mojang.blaze3d.vertex;

import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;

public interface IVertexBuilder
{
    /** pos, color, tex, overlay, lightmap, normal, endVertex */
    default IVertexBuilder func_227888_a_(Matrix4f m, float x, float y, float z) { return this; }

    default IVertexBuilder func_227885_a_(float r, float g, float b, float a) { return this; }

    default IVertexBuilder func_225583_a_(float u, float v) { return this; }

    default IVertexBuilder func_227891_b_(int overlay) { return this; }

    default IVertexBuilder func_227886_a_(int light) { return this; }

    default IVertexBuilder func_227887_a_(Matrix3f m, float x, float y, float z) { return this; }

    /**
     * Does nothing, where Minecraft's vertex builders finish and store the vertex.
     */
    default void func_181675_d() {}
}
