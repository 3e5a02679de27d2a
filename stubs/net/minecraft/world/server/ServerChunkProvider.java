// Stand-in for Minecraft's ServerChunkProvider: here only the world's chunk generator, set by the world-preset stand-in,
// and the packets an entity sends to those who see it.
package net.minecraft.world.server;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.IPacket;
import net.minecraft.world.gen.ChunkGenerator;

public class ServerChunkProvider
{
    private ChunkGenerator generator;

    /** getChunkGenerator: null for a world that nothing generates */
    public ChunkGenerator func_201711_g() { return generator; }

    /** Sets the generator of the world. */
    public void setGenerator(ChunkGenerator generator) { this.generator = generator; }

    /** broadcastAndSend: the trackers get it as well; here only the entity's own connection */
    public void func_217216_a(Entity entity, IPacket<?> packet)
    {
        // Sends only to the entity's own player; Minecraft also sends to every player tracking it.
        if (entity instanceof ServerPlayerEntity p)
            p.field_71135_a.func_147359_a(packet);
    }
}
