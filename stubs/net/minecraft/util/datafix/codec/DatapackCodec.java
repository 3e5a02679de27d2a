// Stand-in for Minecraft's DatapackCodec: which data packs a world uses; the stand-in's one pack.
package net.minecraft.util.datafix.codec;

/**
 * Holds no pack lists, whereas vanilla's codec lists "vanilla" as enabled.
 */
public class DatapackCodec
{
    /** VANILLA_CODEC */
    public static final DatapackCodec field_234880_a_ = new DatapackCodec();
}
