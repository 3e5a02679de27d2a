// Stand-in for Minecraft's SharedSeedRandom: a Random with the seed formulas of world generation.
package net.minecraft.util;

import java.util.Random;

public class SharedSeedRandom extends Random
{
    public SharedSeedRandom() {}

    public SharedSeedRandom(long seed) { super(seed); }

    /** setLargeFeatureSeed: a seed from the world seed and a chunk */
    public long func_202425_c(long seed, int x, int z)
    {
        setSeed(seed);
        long a = nextLong(), b = nextLong(), s = x * a ^ z * b ^ seed;
        setSeed(s);
        return s;
    }
}
