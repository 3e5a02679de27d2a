// Stand-in for Minecraft's Difficulty.
package net.minecraft.world;

public enum Difficulty
{
    PEACEFUL, EASY, NORMAL, HARD;

    /** byId */
    public static Difficulty func_151523_a(int id) { return values()[id % values().length]; }
}
