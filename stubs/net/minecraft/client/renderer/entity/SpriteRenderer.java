// Stand-in for Minecraft's SpriteRenderer: an entity drawn as its item's sprite; nothing is drawn.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.inventory.container.PlayerContainer;
import net.minecraft.util.ResourceLocation;

public class SpriteRenderer<T extends Entity> extends EntityRenderer<T>
{
    public SpriteRenderer(EntityRendererManager manager, ItemRenderer items) { super(manager); }

    @Override public ResourceLocation func_110775_a(T entity) { return PlayerContainer.field_226615_c_; }
}
