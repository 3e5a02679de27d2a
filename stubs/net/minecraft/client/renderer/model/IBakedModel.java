// Stand-in for Minecraft's IBakedModel: only its particle sprite.
package net.minecraft.client.renderer.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public interface IBakedModel
{
    /** getParticleTexture */
    TextureAtlasSprite func_177554_e();
}
