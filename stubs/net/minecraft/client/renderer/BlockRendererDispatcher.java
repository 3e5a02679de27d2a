// Stand-in for Minecraft's BlockRendererDispatcher: the block models, each with a blank particle sprite.
package net.minecraft.client.renderer;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class BlockRendererDispatcher
{
    private final BlockModelShapes shapes = new BlockModelShapes();

    /** getBlockModelShapes */
    public BlockModelShapes func_175023_a() { return shapes; }

    public static class BlockModelShapes
    {
        /** getModel */
        public IBakedModel func_178125_b(BlockState state) { return TextureAtlasSprite::new; }
    }
}
