// Stand-in for Minecraft's Model: texture size and a render call; nothing is drawn.
package net.minecraft.client.renderer.model;

import java.util.function.Function;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.ResourceLocation;

public abstract class Model
{
    /** textureWidth, textureHeight */
    public int field_78090_t = 64;
    public int field_78089_u = 32;

    /**
     * The render-type function is dropped here; Minecraft's Model keeps it for getRenderType.
     */
    public Model(Function<ResourceLocation, RenderType> renderType) {}

    /** render */
    public abstract void func_225598_a_(MatrixStack matrix, IVertexBuilder buffer, int light, int overlay, float red, float green, float blue, float alpha);
}
