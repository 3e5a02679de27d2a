/*
 * Builds a cabinet model two blocks tall from the same seven boxes as the single cabinet, on a 128
 * by 128 texture with its own offsets. The back and sides are 30 units high, running from y -7 to
 * 23, and the top sits at y -8. The door hinges on the side the constructor flag picks. Rendering
 * copies the door's field_78796_g to the handle before drawing every part with the same light,
 * overlay and colour.
 */
package de.belritro.rustic;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.Model;
import net.minecraft.client.renderer.model.ModelRenderer;

public final class ModelCabinetDouble extends Model {
    ModelRenderer bottom;
    ModelRenderer top;
    ModelRenderer back;
    ModelRenderer right;
    ModelRenderer left;
    public ModelRenderer door;
    ModelRenderer handle;

    public ModelCabinetDouble(boolean hinge) {
        super(RenderType::func_228640_c_);
        field_78090_t = 128;
        field_78089_u = 128;
        bottom = new ModelRenderer(this, 0, 0);
        bottom.func_228300_a_(0f, 0f, 0f, 16f, 1f, 16f);
        bottom.func_78793_a(-8f, 23f, -8f);
        bottom.func_78787_b(128, 128);
        bottom.field_78809_i = true;
        top = new ModelRenderer(this, 64, 0);
        top.func_228300_a_(0f, 0f, 0f, 16f, 1f, 16f);
        top.func_78793_a(-8f, -8f, -8f);
        top.func_78787_b(128, 128);
        top.field_78809_i = true;
        back = new ModelRenderer(this, 0, 17);
        back.func_228300_a_(0f, 0f, 0f, 16f, 30f, 1f);
        back.func_78793_a(-8f, -7f, 7f);
        back.func_78787_b(128, 128);
        back.field_78809_i = true;
        right = new ModelRenderer(this, 0, 48);
        right.func_228300_a_(0f, 0f, 0f, 1f, 30f, 15f);
        right.func_78793_a(-8f, -7f, -8f);
        right.func_78787_b(128, 128);
        right.field_78809_i = true;
        left = new ModelRenderer(this, 32, 48);
        left.func_228300_a_(0f, 0f, 0f, 1f, 30f, 15f);
        left.func_78793_a(7f, -7f, -8f);
        left.func_78787_b(128, 128);
        left.field_78809_i = true;
        door = new ModelRenderer(this, 0, 93);
        // A height of 30 around a pivot at y 8 spans y -7 to 23, matching the back. In x the door
        // covers -7 to 7 on either hinge side.
        door.func_228300_a_(hinge ? -14f : 0f, -15f, -0.5f, 14f, 30f, 1f);
        door.func_78793_a(hinge ? 7f : -7f, 8f, -6.5f);
        door.func_78787_b(128, 128);
        door.field_78809_i = true;
        handle = new ModelRenderer(this, 0, 124);
        // The x offsets match the single cabinet, and the y pivot of 8 puts the handle halfway up
        // the door.
        handle.func_228300_a_(hinge ? -13f : 12f, -1f, -1.5f, 1f, 2f, 1f);
        handle.func_78793_a(hinge ? 7f : -7f, 8f, -6.5f);
        handle.func_78787_b(128, 128);
        handle.field_78809_i = true;
    }

    @Override
    public void func_225598_a_(MatrixStack matrix, IVertexBuilder buffer, int light,
            int overlay, float red, float green, float blue, float alpha) {
        // Door and handle share a pivot, so sharing this value keeps them in step.
        handle.field_78796_g = door.field_78796_g;
        for(ModelRenderer part : new ModelRenderer[] {bottom, top, back, right, left, door, handle })
            part.func_228309_a_(matrix, buffer, light, overlay, red, green, blue, alpha);
    }
}
