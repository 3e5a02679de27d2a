// Stand-in for Minecraft's IPacket: a packet a connection sends; nothing goes over a wire here.
package net.minecraft.network;

/**
 * This interface is empty; Minecraft's declares methods to read, write and handle the packet.
 */
public interface IPacket<T> {}
