// Stand-in for Minecraft's ScreenManager: the screen factory of each menu type.
package net.minecraft.client.gui;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.util.text.ITextComponent;

public class ScreenManager
{
    public interface IScreenFactory<M extends Container, U extends Screen> { U create(M menu, PlayerInventory inventory, ITextComponent title); }

    private static final Map<ContainerType<?>, IScreenFactory<?, ?>> FACTORIES = new HashMap<>();

    /** registerFactory */
    public static <M extends Container, U extends Screen> void func_216911_a(ContainerType<? extends M> type, IScreenFactory<M, U> factory) { FACTORIES.put(type, factory); }

    /** The client shows the screen of a menu that the integrated server opened for the local player, whose menu it
     *  shares here as it shares the tiles; a type without a factory shows none. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void open(Container menu, ITextComponent title)
    {
        IScreenFactory factory = FACTORIES.get(menu.type());
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.func_71410_x();
        // A missing factory returns silently, where Minecraft logs a warning.
        if (factory == null || mc.field_71439_g == null)
            return;
        mc.field_71439_g.field_71070_bA = menu;
        mc.func_147108_a(factory.create(menu, mc.field_71439_g.field_71071_by, title));
    }

    /** The factory registered for a type, or null. */
    public static IScreenFactory<?, ?> factory(ContainerType<?> type) { return FACTORIES.get(type); }
}
