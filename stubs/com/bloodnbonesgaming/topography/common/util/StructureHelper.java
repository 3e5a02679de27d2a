// Stand-in for the world-preset mod's StructureHelper: where a spawn structure's players stand, and placing one.
package com.bloodnbonesgaming.topography.common.util;

import com.bloodnbonesgaming.topography.common.config.DimensionDef;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.feature.template.Template;
import net.minecraft.world.server.ServerWorld;

public final class StructureHelper
{
    /** The spawn within a structure: its horizontal centre, on top of it. */
    public static BlockPos getSpawn(Template template)
    {
        BlockPos size = template.func_186259_a();
        return new BlockPos(size.func_177958_n() / 2, size.func_177956_o(), size.func_177952_p() / 2);
    }

    /** Places the dimension's spawn structure at the chunk, at its spawn height, and answers its spawn. */
    public static BlockPos generateSpawnIsland(ServerWorld world, DimensionDef def, ResourceLocation dimension, BlockPos chunk)
    {
        BlockPos origin = new BlockPos(chunk.func_177958_n() * 16, def.spawnStructureHeight, chunk.func_177952_p() * 16);
        def.spawnStructure.place(world, origin);
        return origin.func_177971_a(getSpawn(def.spawnStructure));
    }
}
