// Stand-in for Minecraft's client: the local player, the client world, the settings and the colour tables.
package net.minecraft.client;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.color.BlockColors;
import net.minecraft.client.renderer.color.ItemColors;
import net.minecraft.client.world.ClientWorld;

public class Minecraft
{
    private static Minecraft instance;
    /** player, world, gameSettings */
    public ClientPlayerEntity field_71439_g;
    public ClientWorld field_71441_e;
    public final GameSettings field_71474_y = new GameSettings();
    private final BlockColors blockColors = new BlockColors();
    private final ItemColors itemColors = new ItemColors();

    /** getInstance: made by the client target of the start */
    public static Minecraft func_71410_x()
    {
        if (instance == null)
            instance = new Minecraft();
        return instance;
    }

    /** getBlockColors */
    public BlockColors func_184125_al() { return blockColors; }

    /** The item colour table. */
    public ItemColors itemColors() { return itemColors; }

    /** fontRenderer */
    public final net.minecraft.client.gui.FontRenderer field_71466_p = new net.minecraft.client.gui.FontRenderer();
    /** currentScreen */
    public net.minecraft.client.gui.screen.Screen field_71462_r;
    private final net.minecraft.client.renderer.texture.TextureManager textures = new net.minecraft.client.renderer.texture.TextureManager();

    /** displayGuiScreen */
    public void func_147108_a(net.minecraft.client.gui.screen.Screen screen) { field_71462_r = screen; }

    /** getTextureManager */
    public net.minecraft.client.renderer.texture.TextureManager func_110434_K() { return textures; }
}
