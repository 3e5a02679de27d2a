// Stand-in for Forge's TextureStitchEvent: the sprites mods add to an atlas before it is stitched.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class TextureStitchEvent extends Event
{
    private final AtlasTexture map;

    public TextureStitchEvent(AtlasTexture map) { this.map = map; }

    public AtlasTexture getMap() { return map; }

    public static class Pre extends TextureStitchEvent
    {
        /** The sprites added, in order. */
        public final List<ResourceLocation> sprites = new ArrayList<>();

        public Pre(AtlasTexture map) { super(map); }

        public boolean addSprite(ResourceLocation sprite) { return sprites.add(sprite); }
    }
}
