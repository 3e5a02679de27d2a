// Stand-in for Minecraft's SectionPos: a 16-block cube of a chunk.
package net.minecraft.util.math;

/**
 * Unlike vanilla's SectionPos, this does not extend Vector3i.
 */
public class SectionPos
{
    private final int x, y, z;

    private SectionPos(int x, int y, int z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** from(chunk, section y) */
    public static SectionPos func_218156_a(ChunkPos pos, int y) { return new SectionPos(pos.field_77276_a, y, pos.field_77275_b); }

    /** asChunkPos */
    public ChunkPos func_235944_r_() { return new ChunkPos(x, z); }
}
