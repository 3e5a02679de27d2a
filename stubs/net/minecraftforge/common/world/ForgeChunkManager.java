// Stand-in for Forge's ForgeChunkManager: the chunks each mod keeps loaded, by world; the stand-in's worlds never unload.
package net.minecraftforge.common.world;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.server.ServerWorld;

public final class ForgeChunkManager
{
    private static final Set<String> FORCED = new HashSet<>();

    public static boolean forceChunk(ServerWorld world, String modId, BlockPos owner, int chunkX, int chunkZ, boolean add, boolean ticking)
    {
        String key = world.func_234923_W_().func_240901_a_() + " " + ChunkPos.func_77272_a(chunkX, chunkZ);
        return add ? FORCED.add(key) : FORCED.remove(key);
    }

    /** Whether a mod keeps the chunk loaded. */
    public static boolean isForced(ServerWorld world, int chunkX, int chunkZ) { return FORCED.contains(world.func_234923_W_().func_240901_a_() + " " + ChunkPos.func_77272_a(chunkX, chunkZ)); }
}
