// Stand-in for Minecraft's BufferBuilder: vertices are taken and dropped, nothing is drawn.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.VertexFormat;
import net.minecraft.util.math.vector.Matrix4f;

public class BufferBuilder
{
    /** begin, pos, tex, color, endVertex */
    public void func_181668_a(int mode, VertexFormat format) {}

    public BufferBuilder func_227888_a_(Matrix4f matrix, float x, float y, float z) { return this; }

    public BufferBuilder func_225583_a_(float u, float v) { return this; }

    public BufferBuilder func_227885_a_(float r, float g, float b, float a) { return this; }

    public void func_181675_d() {}
}
