// Stand-in for Minecraft's sapling tree type; the vanilla tree features it would grow are not stood in.
package net.minecraft.block.trees;

/**
 * This stub is empty, unlike vanilla's Tree, which supplies its feature and places it.
 */
public abstract class Tree {}
