// Stand-in for Forge's RenderingRegistry: the renderer factory of each entity type.
package net.minecraftforge.fml.client.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;

public class RenderingRegistry
{
    public interface IRenderFactory<T extends Entity> { EntityRenderer<? super T> createRenderFor(EntityRendererManager manager); }

    private static final Map<EntityType<?>, IRenderFactory<?>> FACTORIES = new HashMap<>();

    public static <T extends Entity> void registerEntityRenderingHandler(EntityType<T> type, IRenderFactory<? super T> factory) { FACTORIES.put(type, factory); }

    /** A new renderer for the type, or null when none is registered. */
    public static EntityRenderer<?> renderer(EntityType<?> type)
    {
        IRenderFactory<?> f = FACTORIES.get(type);
        // Forge applies each factory once, to the game's manager; each call here makes a new
        // manager.
        return f == null ? null : f.createRenderFor(new EntityRendererManager());
    }
}
