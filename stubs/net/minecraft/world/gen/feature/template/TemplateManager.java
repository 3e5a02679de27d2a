// Stand-in for Minecraft's TemplateManager: handed through to structure pieces; the stand-in's pieces need no templates.
package net.minecraft.world.gen.feature.template;

/**
 * Loads nothing, unlike Minecraft.
 */
public class TemplateManager {}
