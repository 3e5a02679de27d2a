// Stand-in for Minecraft's AtlasTexture: an atlas by name.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class AtlasTexture
{
    private final ResourceLocation location;

    public AtlasTexture(ResourceLocation location) { this.location = location; }

    /** getTextureLocation */
    public ResourceLocation func_229223_g_() { return location; }
}
