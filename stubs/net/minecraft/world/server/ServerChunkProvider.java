// Stand-in for Minecraft's ServerChunkProvider: here only the world's chunk generator, set by the world-preset stand-in.
package net.minecraft.world.server;

import net.minecraft.world.gen.ChunkGenerator;

public class ServerChunkProvider
{
    private ChunkGenerator generator;

    /** getChunkGenerator: null for a world that nothing generates */
    public ChunkGenerator func_201711_g() { return generator; }

    /** Sets the generator of the world. */
    public void setGenerator(ChunkGenerator generator) { this.generator = generator; }
}
