// Stand-in for Minecraft's IBlockDisplayReader: a block reader that the colour handlers are given.
package net.minecraft.world;

/**
 * Lacks the game's light and colour methods.
 */
public interface IBlockDisplayReader extends IBlockReader {}
