// Stand-in for Minecraft's IGuiEventListener: what a screen can focus and send mouse clicks to.
package net.minecraft.client.gui;

public interface IGuiEventListener
{
    /** mouseClicked */
    default boolean func_231044_a_(double x, double y, int button) { return false; }
}
