// Stand-in for the world-preset mod's MathUtil: trilinear interpolation of a coarse noise grid to a chunk.
package com.bloodnbonesgaming.topography.common.util;

public final class MathUtil
{
    /**
     * small holds xs * zs * ys samples at (x * zs + z) * ys + y, every xStep, yStep and zStep blocks; large gets the
     * interpolated value of each block at (x * 16 + z) * 256 + y.
     */
    public static void interpolate(double[] small, double[] large, int xs, int ys, int zs, int xStep, int yStep, int zStep)
    {
        int width = (xs - 1) * xStep, height = (ys - 1) * yStep, depth = (zs - 1) * zStep;
        for (int x = 0; x < width; x++)
            for (int z = 0; z < depth; z++)
                for (int y = 0; y < height; y++)
                {
                    int cx = x / xStep, cy = y / yStep, cz = z / zStep;
                    double fx = (x % xStep) / (double) xStep, fy = (y % yStep) / (double) yStep, fz = (z % zStep) / (double) zStep;
                    double v = 0;
                    for (int i = 0; i < 8; i++)
                    {
                        int dx = i & 1, dy = i >> 1 & 1, dz = i >> 2;
                        v += small[((cx + dx) * zs + cz + dz) * ys + cy + dy] * (dx == 1 ? fx : 1 - fx) * (dy == 1 ? fy : 1 - fy) * (dz == 1 ? fz : 1 - fz);
                    }
                    large[(x * 16 + z) * 256 + y] = v;
                }
    }
}
