// Stand-in for Minecraft's ServerPlayNetHandler: a player's connection; vanilla packets go nowhere here.
package net.minecraft.network.play;

import net.minecraft.network.IPacket;

public class ServerPlayNetHandler
{
    /** send */
    public void func_147359_a(IPacket<?> packet) {}
}
