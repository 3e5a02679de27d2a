// Stand-in for Minecraft's ISeedReader: a server-side world with its seed.
package net.minecraft.world;

public interface ISeedReader extends IServerWorld
{
    /** getSeed */
    long func_72905_C();
}
