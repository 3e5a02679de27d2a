// Stand-in for Minecraft's RenderTypeLookup: the render layer set for each block.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.block.Block;
import net.minecraft.fluid.Fluid;

public class RenderTypeLookup
{
    private static final Map<Block, RenderType> LAYERS = new ConcurrentHashMap<>();

    public static void setRenderLayer(Block block, RenderType type) { LAYERS.put(block, type); }

    private static final Map<Fluid, RenderType> FLUIDS = new ConcurrentHashMap<>();

    public static void setRenderLayer(Fluid fluid, RenderType type) { FLUIDS.put(fluid, type); }

    /** The layer set for a fluid, solid when none was set. */
    public static RenderType layer(Fluid fluid) { return FLUIDS.getOrDefault(fluid, RenderType.func_228639_c_()); }

    /** The layer set for a block, solid when none was set. */
    public static RenderType layer(Block block) { return LAYERS.getOrDefault(block, RenderType.func_228639_c_()); }
}
