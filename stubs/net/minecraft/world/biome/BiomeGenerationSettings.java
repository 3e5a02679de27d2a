// Stand-in for Minecraft's BiomeGenerationSettings: the surface a biome puts on stone.
package net.minecraft.world.biome;

import net.minecraft.block.BlockState;
import net.minecraft.world.gen.surfacebuilders.ISurfaceBuilderConfig;

public class BiomeGenerationSettings
{
    private final ISurfaceBuilderConfig surface;

    public BiomeGenerationSettings(BlockState top, BlockState under)
    {
        surface = new ISurfaceBuilderConfig()
        {
            @Override public BlockState func_204108_a() { return top; }

            @Override public BlockState func_204109_b() { return under; }
        };
    }

    /** getSurfaceBuilderConfig */
    public ISurfaceBuilderConfig func_242502_e() { return surface; }
}
