// Stand-in for Forge's ClientRegistry: key bindings are live once made, so registering lists nothing more; the renderer factory bound to each tile entity type.
package net.minecraftforge.fml.client.registry;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;

public class ClientRegistry
{
    public static void registerKeyBinding(KeyBinding key) {}

    private static final Map<TileEntityType<?>, Function<? super TileEntityRendererDispatcher, ?>> RENDERERS = new HashMap<>();

    /**
     * Forge applies the factory once, to the shared dispatcher; here each renderer call applies it
     * to a new dispatcher.
     */
    public static <T extends TileEntity> void bindTileEntityRenderer(TileEntityType<T> type, Function<? super TileEntityRendererDispatcher, ? extends TileEntityRenderer<? super T>> factory) { RENDERERS.put(type, factory); }

    /** A new renderer for the type, or null when none is bound. */
    public static Object renderer(TileEntityType<?> type)
    {
        Function<? super TileEntityRendererDispatcher, ?> f = RENDERERS.get(type);
        return f == null ? null : f.apply(new TileEntityRendererDispatcher());
    }
}
