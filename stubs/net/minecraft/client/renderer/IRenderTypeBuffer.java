// Stand-in for Minecraft's IRenderTypeBuffer: a vertex builder per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.IVertexBuilder;

public interface IRenderTypeBuffer
{
    IVertexBuilder getBuffer(RenderType type);
}
