/*
 * Builds a cabinet model one block tall from seven boxes on a 128 by 64 texture: bottom, top,
 * back, two sides, a door and its handle. The constructor flag picks the side the door hinges on.
 * Rendering copies the door's field_78796_g onto the handle, then draws every part with the same
 * light, overlay and colour.
 */
package de.belritro.rustic;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.Model;
import net.minecraft.client.renderer.model.ModelRenderer;

public final class ModelCabinet extends Model {
    ModelRenderer bottom;
    ModelRenderer top;
    ModelRenderer back;
    ModelRenderer right;
    ModelRenderer left;
    /**
     * In render, handle takes its field_78796_g from this part, so setting door's value is enough
     * for both.
     */
    public ModelRenderer door;
    ModelRenderer handle;

    public ModelCabinet(boolean hinge) {
        super(RenderType::func_228640_c_);
        field_78090_t = 128;
        field_78089_u = 64;
        bottom = new ModelRenderer(this, 0, 0);
        bottom.func_228300_a_(0f, 0f, 0f, 16f, 1f, 16f);
        bottom.func_78793_a(-8f, 23f, -8f);
        bottom.func_78787_b(128, 64);
        bottom.field_78809_i = true;
        top = new ModelRenderer(this, 64, 0);
        top.func_228300_a_(0f, 0f, 0f, 16f, 1f, 16f);
        top.func_78793_a(-8f, 8f, -8f);
        top.func_78787_b(128, 64);
        top.field_78809_i = true;
        back = new ModelRenderer(this, 0, 17);
        back.func_228300_a_(0f, 0f, 0f, 16f, 14f, 1f);
        back.func_78793_a(-8f, 9f, 7f);
        back.func_78787_b(128, 64);
        back.field_78809_i = true;
        right = new ModelRenderer(this, 0, 32);
        right.func_228300_a_(0f, 0f, 0f, 1f, 14f, 15f);
        right.func_78793_a(-8f, 9f, -8f);
        right.func_78787_b(128, 64);
        right.field_78809_i = true;
        left = new ModelRenderer(this, 32, 32);
        left.func_228300_a_(0f, 0f, 0f, 1f, 14f, 15f);
        left.func_78793_a(7f, 9f, -8f);
        left.func_78787_b(128, 64);
        left.field_78809_i = true;
        door = new ModelRenderer(this, 64, 17);
        // With hinge, the box spans x -14 to 0 around a pivot at 7; without it, 0 to 14 around -7.
        // Both cover x -7 to 7, with the pivot on opposite edges.
        door.func_228300_a_(hinge ? -14f : 0f, -7f, -0.5f, 14f, 14f, 1f);
        door.func_78793_a(hinge ? 7f : -7f, 16f, -6.5f);
        door.func_78787_b(128, 64);
        door.field_78809_i = true;
        handle = new ModelRenderer(this, 94, 17);
        // The handle shares the door's pivot and sits one unit in from the edge away from it: at x
        // -6 with hinge, and at 5 without.
        handle.func_228300_a_(hinge ? -13f : 12f, -1f, -1.5f, 1f, 2f, 1f);
        handle.func_78793_a(hinge ? 7f : -7f, 16f, -6.5f);
        handle.func_78787_b(128, 64);
        handle.field_78809_i = true;
    }

    @Override
    public void func_225598_a_(MatrixStack matrix, IVertexBuilder buffer, int light,
            int overlay, float red, float green, float blue, float alpha) {
        // Door and handle are placed with identical func_78793_a values, so sharing this value
        // keeps them in step.
        handle.field_78796_g = door.field_78796_g;
        for(ModelRenderer part : new ModelRenderer[] {bottom, top, back, right, left, door, handle })
            part.func_228309_a_(matrix, buffer, light, overlay, red, green, blue, alpha);
    }
}
