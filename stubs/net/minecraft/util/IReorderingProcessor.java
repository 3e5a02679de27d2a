// Stand-in for Minecraft's IReorderingProcessor: one line of text laid out for drawing; its toString is the text.
package net.minecraft.util;

/**
 * Declares no methods, unlike Minecraft's, which declares accept.
 */
public interface IReorderingProcessor {}
