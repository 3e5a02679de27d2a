// Stand-in for Minecraft's IGuiEventListener: what a screen can focus.
package net.minecraft.client.gui;

public interface IGuiEventListener {}
