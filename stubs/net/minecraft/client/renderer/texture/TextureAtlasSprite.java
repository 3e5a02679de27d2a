// Stand-in for Minecraft's TextureAtlasSprite: a sprite's UVs and pixels; no texture is loaded, so all are 0.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite
{
    /** getMinU, getMinV, getMaxU, getMaxV */
    public float func_94209_e() { return 0; }

    public float func_94206_g() { return 0; }

    public float func_94212_f() { return 1; }

    public float func_94210_h() { return 1; }

    /**
     * Always 0 here; Minecraft reads the frame's real pixel.
     */
    public int getPixelRGBA(int frame, int x, int y) { return 0; }
}
