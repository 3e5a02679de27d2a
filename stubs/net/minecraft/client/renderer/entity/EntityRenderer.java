// Stand-in for Minecraft's EntityRenderer: an entity's texture; nothing is drawn.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class EntityRenderer<T extends Entity>
{
    protected EntityRenderer(EntityRendererManager manager) {}

    /** getEntityTexture */
    public abstract ResourceLocation func_110775_a(T entity);
}
