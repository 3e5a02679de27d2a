// Stand-in for the world-preset mod's octave noise: seeded gradient noise, summed over octaves and scaled to 0..1.
// Real, deterministic noise of its own; it matches no other program's.
package com.bloodnbonesgaming.topography.common.util.noise;

import java.util.Random;

public class OpenSimplexNoiseGeneratorOctaves
{
    private final int[] perm = new int[512];

    public OpenSimplexNoiseGeneratorOctaves(long seed)
    {
        Random r = new Random(seed);
        for (int i = 0; i < 256; i++)
            perm[i] = i;
        for (int i = 255; i > 0; i--)
        {
            int j = r.nextInt(i + 1), t = perm[i];
            perm[i] = perm[j];
            perm[j] = t;
        }
        System.arraycopy(perm, 0, perm, 256, 256);
    }

    /** Gradient noise in -1..1, 0 at whole coordinates. */
    public double noise(double x, double y, double z)
    {
        int X = (int) Math.floor(x) & 255, Y = (int) Math.floor(y) & 255, Z = (int) Math.floor(z) & 255;
        x -= Math.floor(x);
        y -= Math.floor(y);
        z -= Math.floor(z);
        double u = fade(x), v = fade(y), w = fade(z);
        int a = perm[X] + Y, aa = perm[a] + Z, ab = perm[a + 1] + Z, b = perm[X + 1] + Y, ba = perm[b] + Z, bb = perm[b + 1] + Z;
        return lerp(w, lerp(v, lerp(u, grad(perm[aa], x, y, z), grad(perm[ba], x - 1, y, z)), lerp(u, grad(perm[ab], x, y - 1, z), grad(perm[bb], x - 1, y - 1, z))),
            lerp(v, lerp(u, grad(perm[aa + 1], x, y, z - 1), grad(perm[ba + 1], x - 1, y, z - 1)), lerp(u, grad(perm[ab + 1], x, y - 1, z - 1), grad(perm[bb + 1], x - 1, y - 1, z - 1))));
    }

    private static double fade(double t) { return t * t * t * (t * (t * 6 - 15) + 10); }

    private static double lerp(double t, double a, double b) { return a + t * (b - a); }

    private static double grad(int hash, double x, double y, double z)
    {
        int h = hash & 15;
        double u = h < 8 ? x : y, v = h < 4 ? y : h == 12 || h == 14 ? x : z;
        return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
    }

    /** Octaves of doubling frequency, each persistence times as strong, at coordinates / scale; 0..1. */
    public double eval(double x, double y, double z, double scale, int octaves, double persistence)
    {
        double sum = 0, amplitude = 1, total = 0, frequency = 1 / scale;
        for (int i = 0; i < octaves; i++)
        {
            sum += noise(x * frequency, y * frequency, z * frequency) * amplitude;
            total += amplitude;
            amplitude *= persistence;
            frequency *= 2;
        }
        return Math.max(0, Math.min(1, (sum / total + 1) / 2));
    }

    public double eval(double x, double y, double z, int octaves, double persistence) { return eval(x, y, z, 1, octaves, persistence); }

    public double eval(double x, double y, int octaves, double persistence) { return eval(x, y, 0.5, 1, octaves, persistence); }
}
