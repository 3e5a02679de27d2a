// Stand-in for Minecraft's IFutureReloadListener: something that reloads with the data pack.
package net.minecraft.resources;

/**
 * Empty in this stub; the game's interface declares the reload method.
 */
public interface IFutureReloadListener {}
