// Stand-in for Minecraft's SoundType: only the constants the project names; sound itself is not played.
package net.minecraft.block;

/**
 * This stub holds no volume, pitch or sound events, unlike vanilla's SoundType.
 */
public class SoundType
{
    public static final SoundType field_185848_a = new SoundType(); // WOOD
    public static final SoundType field_185849_b = new SoundType(); // GROUND
    public static final SoundType field_185850_c = new SoundType(); // PLANT
    public static final SoundType field_185851_d = new SoundType(); // STONE
}
