// Stand-in for the world-preset mod's CellNoiseGenerator: cellular terrain, the block everywhere but in a hollow
// around one seeded point per cell; below y 128 unless the top is closed.
package com.bloodnbonesgaming.topography.common.world.gen;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.SharedSeedRandom;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.chunk.IChunk;

public class CellNoiseGenerator
{
    private final BlockState block;
    private boolean closedTop;
    private float frequency = 0.02F;
    private double cutoff = 0.3;

    public CellNoiseGenerator() { this(Blocks.field_150348_b.func_176223_P()); }

    public CellNoiseGenerator(BlockState block) { this.block = block; }

    public void closeTop() { closedTop = true; }

    public void openTop() { closedTop = false; }

    public void setCellFrequency(float frequency) { this.frequency = frequency; }

    public void setCutoff(double cutoff) { this.cutoff = cutoff; }

    public void generate(IWorld world, IChunk chunk, SharedSeedRandom random, long seed)
    {
        BlockPos.Mutable pos = new BlockPos.Mutable();
        int top = closedTop ? 256 : 128;
        for (int x = 0; x < 16; x++)
            for (int z = 0; z < 16; z++)
                for (int y = 0; y < top; y++)
                {
                    int wx = chunk.func_76632_l().func_180334_c() + x, wz = chunk.func_76632_l().func_180333_d() + z;
                    if (distance(wx * frequency, y * frequency, wz * frequency, seed) > cutoff)
                        chunk.func_177436_a(pos.func_181079_c(wx, y, wz), block, false);
                }
    }

    /** Distance, in cells, to the nearest cell point. */
    private static double distance(double x, double y, double z, long seed)
    {
        double best = Double.MAX_VALUE;
        int cx = (int) Math.floor(x), cy = (int) Math.floor(y), cz = (int) Math.floor(z);
        for (int i = -1; i <= 1; i++)
            for (int j = -1; j <= 1; j++)
                for (int k = -1; k <= 1; k++)
                {
                    long h = seed ^ (cx + i) * 341873128712L ^ (cy + j) * 132897987541L ^ (cz + k) * 42317861L;
                    h = (h ^ h >>> 31) * 0xBF58476D1CE4E5B9L;
                    double px = cx + i + (h & 1023) / 1024.0, py = cy + j + (h >>> 10 & 1023) / 1024.0, pz = cz + k + (h >>> 20 & 1023) / 1024.0;
                    best = Math.min(best, (px - x) * (px - x) + (py - y) * (py - y) + (pz - z) * (pz - z));
                }
        return Math.sqrt(best);
    }
}
