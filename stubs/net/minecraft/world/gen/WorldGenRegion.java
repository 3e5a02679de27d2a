// Stand-in for Minecraft's WorldGenRegion: the world as a chunk's decoration sees it, writing through to the world.
package net.minecraft.world.gen;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.fluid.Fluid;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.ITickList;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.server.ServerWorld;

public class WorldGenRegion implements ISeedReader
{
    private final ServerWorld world;
    private final int mainX, mainZ;

    public WorldGenRegion(ServerWorld world, int mainX, int mainZ)
    {
        this.world = world;
        this.mainX = mainX;
        this.mainZ = mainZ;
    }

    /** getMainChunkX, getMainChunkZ */
    public int func_201679_a() { return mainX; }

    public int func_201680_b() { return mainZ; }

    @Override public BlockState func_180495_p(BlockPos pos) { return world.func_180495_p(pos); }

    @Override public TileEntity func_175625_s(BlockPos pos) { return world.func_175625_s(pos); }

    /**
     * Writes go straight to the world with no bound here, while vanilla's region fails for
     * positions outside its own chunks.
     */
    @Override public boolean func_180501_a(BlockPos pos, BlockState state, int flags) { return world.func_180501_a(pos, state, flags); }

    @Override public boolean func_217377_a(BlockPos pos, boolean isMoving) { return world.func_217377_a(pos, isMoving); }

    @Override public ITickList<Block> func_205220_G_() { return world.func_205220_G_(); }

    /** getPendingFluidTicks */
    public ITickList<Fluid> func_205219_F_() { return world.func_205219_F_(); }

    @Override public Random func_201674_k() { return world.func_201674_k(); }

    @Override public boolean func_201670_d() { return false; }

    /** getBiome: the world's */
    @Override public Biome func_226691_t_(BlockPos pos) { return world.func_226691_t_(pos); }

    @Override public ServerWorld func_201672_e() { return world; }

    @Override public int func_201676_a(Heightmap.Type type, int x, int z) { return world.func_201676_a(type, x, z); }

    @Override public boolean func_217376_c(Entity entity) { return world.func_217376_c(entity); }

    @Override public long func_72905_C() { return world.func_72905_C(); }
}
