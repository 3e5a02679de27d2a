// Stand-in for Minecraft's TileEntityRendererDispatcher: a type only.
package net.minecraft.client.renderer.tileentity;

public class TileEntityRendererDispatcher {}
