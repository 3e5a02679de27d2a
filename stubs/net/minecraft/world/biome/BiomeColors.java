// Stand-in for Minecraft's BiomeColors: the stand-in's worlds have the plains foliage colour everywhere.
package net.minecraft.world.biome;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockDisplayReader;

/**
 * Always plains green here, while vanilla reads each biome's foliage colour.
 */
public class BiomeColors
{
    /** getFoliageColor */
    public static int func_228361_b_(IBlockDisplayReader world, BlockPos pos) { return 0x77AB2F; }
}
