// Stand-in for Minecraft's ModelRenderer: a model part's boxes, pivot and rotation; nothing is drawn.
package net.minecraft.client.renderer.model;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

public class ModelRenderer
{
    /** mirror, rotateAngleY */
    public boolean field_78809_i;
    public float field_78796_g;

    /**
     * Boxes, pivot and texture size are ignored and render draws nothing, unlike Minecraft's
     * ModelRenderer.
     */
    public ModelRenderer(Model model, int u, int v) {}

    /** addBox */
    public void func_228300_a_(float x, float y, float z, float w, float h, float d) {}

    /** setRotationPoint */
    public void func_78793_a(float x, float y, float z) {}

    /** setTextureSize */
    public ModelRenderer func_78787_b(int w, int h) { return this; }

    /** render */
    public void func_228309_a_(MatrixStack matrix, IVertexBuilder buffer, int light, int overlay, float r, float g, float b, float a) {}
}
