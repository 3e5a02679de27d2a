// Stand-in for Minecraft's IResourceManager: the data pack's resources (the listeners here do not read it).
package net.minecraft.resources;

/**
 * Empty in this stub; the game's interface declares resource lookup methods.
 */
public interface IResourceManager {}
