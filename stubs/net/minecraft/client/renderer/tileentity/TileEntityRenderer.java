// Stand-in for Minecraft's TileEntityRenderer: draws a tile entity; nothing calls it here.
package net.minecraft.client.renderer.tileentity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.tileentity.TileEntity;

public abstract class TileEntityRenderer<T extends TileEntity>
{
    public TileEntityRenderer(TileEntityRendererDispatcher dispatcher) {}

    /** render */
    public abstract void func_225616_a_(T tile, float partial, MatrixStack matrix, IRenderTypeBuffer buffers, int light, int overlay);
}
