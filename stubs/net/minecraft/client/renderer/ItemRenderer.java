// Stand-in for Minecraft's ItemRenderer: nothing is drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.item.ItemStack;

public class ItemRenderer
{
    /** renderAndDecorateItem */
    public void func_180450_b(ItemStack stack, int x, int y) {}

    /** renderItem */
    public void func_229110_a_(ItemStack stack, ItemCameraTransforms.TransformType type, int light, int overlay, MatrixStack matrix, IRenderTypeBuffer buffers) {}
}
