// Stand-in for Minecraft's client: the local player, the client world, the settings and the colour tables.
package net.minecraft.client;

import java.util.function.Function;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.BlockRendererDispatcher;
import net.minecraft.client.renderer.color.BlockColors;
import net.minecraft.client.renderer.color.ItemColors;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.util.ResourceLocation;

public class Minecraft
{
    private static Minecraft instance;
    /** player, world, gameSettings */
    public ClientPlayerEntity field_71439_g;
    public ClientWorld field_71441_e;
    public final GameSettings field_71474_y = new GameSettings();
    /** currentScreen, fontRenderer, session */
    public net.minecraft.client.gui.screen.Screen field_71462_r;
    public final net.minecraft.client.gui.FontRenderer field_71466_p = new net.minecraft.client.gui.FontRenderer();
    public net.minecraft.util.Session field_71449_j;
    private final MainWindow window = new MainWindow();
    private final net.minecraft.client.renderer.ItemRenderer itemRenderer = new net.minecraft.client.renderer.ItemRenderer();
    private final net.minecraft.client.renderer.texture.TextureManager textures = new net.minecraft.client.renderer.texture.TextureManager();
    private final BlockColors blockColors = new BlockColors();
    private final ItemColors itemColors = new ItemColors();

    /** getInstance: made by the client target of the start */
    public static Minecraft func_71410_x()
    {
        // Made on first call, unlike Minecraft, whose getInstance only returns the instance its
        // own constructor set.
        if (instance == null)
            instance = new Minecraft();
        return instance;
    }

    /** getBlockColors */
    public BlockColors func_184125_al() { return blockColors; }

    /** displayGuiScreen: the screen is shown, laid out at the window's scaled size */
    public void func_147108_a(net.minecraft.client.gui.screen.Screen screen)
    {
        // The old screen is not closed and null stays null, unlike Minecraft, which closes the old
        // screen, posts Forge's GuiOpenEvent and shows the main menu or death screen in place of
        // null when there is no world or the player is dead.
        field_71462_r = screen;
        if (screen != null)
            screen.func_231158_b_(this, window.func_198107_o(), window.func_198087_p());
    }

    /** getMainWindow, getItemRenderer, getTextureManager, getSession */
    public MainWindow func_228018_at_() { return window; }

    public net.minecraft.client.renderer.ItemRenderer func_175599_af() { return itemRenderer; }

    public net.minecraft.client.renderer.texture.TextureManager func_110434_K() { return textures; }

    public net.minecraft.util.Session func_110432_I() { return field_71449_j; }

    /** The item colour table. */
    public ItemColors itemColors() { return itemColors; }

    /** The mouse helper's click on the current screen: Forge's MouseClickedEvent.Pre first; cancelled, the screen does not get it. */
    public void click(double x, double y, int button)
    {
        net.minecraft.client.gui.screen.Screen s = field_71462_r;
        if (s != null && !net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.GuiScreenEvent.MouseClickedEvent.Pre(s, x, y, button)))
            s.func_231044_a_(x, y, button);
    }

    /** The keyboard listener's key press on the current screen: Forge's KeyboardKeyPressedEvent.Pre first; cancelled, the screen does not get it. */
    public void press(int keyCode)
    {
        net.minecraft.client.gui.screen.Screen s = field_71462_r;
        if (s != null && !net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.GuiScreenEvent.KeyboardKeyPressedEvent.Pre(s, keyCode)))
            s.func_231046_a_(keyCode, 0, 0);
    }

    public ItemColors getItemColors() { return itemColors; }

    private final BlockRendererDispatcher blockRenderer = new BlockRendererDispatcher();

    /** getBlockRendererDispatcher */
    public BlockRendererDispatcher func_175602_ab() { return blockRenderer; }

    /** getAtlasSpriteGetter: no texture is loaded, so every sprite is blank */
    public Function<ResourceLocation, TextureAtlasSprite> func_228015_a_(ResourceLocation atlas) { return r -> new TextureAtlasSprite(); }
}
