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

    /** The factory registered for a type, or null. */
    public static IScreenFactory<?, ?> factory(ContainerType<?> type) { return FACTORIES.get(type); }
}
