// Stand-in for Minecraft's LootParameterSet: the parameter set a context is built for.
package net.minecraft.loot;

/**
 * Empty here, while Minecraft's set lists required and allowed parameters.
 */
public class LootParameterSet {}
