// Stand-in for Minecraft's EntityRendererManager: a type only.
package net.minecraft.client.renderer.entity;

public class EntityRendererManager {}
