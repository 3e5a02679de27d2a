// Stand-in for Minecraft's IWorldReader.
package net.minecraft.world;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.Heightmap;

public interface IWorldReader extends IBlockDisplayReader
{
    /** isRemote */
    boolean func_201670_d();

    /** getBiome */
    Biome func_226691_t_(BlockPos pos);

    /** getHeight of a column */
    int func_201676_a(Heightmap.Type type, int x, int z);

    /** isAirBlock */
    default boolean func_175623_d(BlockPos pos) { return func_180495_p(pos).func_196958_f(); }
}
