// Stand-in for Forge's Capability: a key for data that objects carry.
package net.minecraftforge.common.capabilities;

public class Capability<T> {}
