/*
 * Draws Topography preset rows with a padlock on locked presets and shows a localized unlock
 * tooltip on the new-world screen. Each frame's Pre draw event clears the hover flag and, at most
 * every 500 ms, the lock cache. Rows passed to render between the Pre and Post events fill that
 * cache and set the flag when the mouse is over a locked row. The Post event then reads the flag
 * to draw the tooltip.
 */
package de.belritro.topographycompat.client;

import com.bloodnbonesgaming.topography.client.gui.GuiCreateWorld;
import com.bloodnbonesgaming.topography.common.config.Preset;
import com.mojang.blaze3d.matrix.MatrixStack;

import de.belritro.topographycompat.LegacyBridge;
import de.belritro.topographycompat.LegacyUnlocks;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Renders a small padlock icon on the locked Topography preset rows and shows an
 * unlock tooltip in Topography's new-world screen while one of them is hovered.
 * The padlock is drawn with plain filled rectangles, thus needing no texture.
 */
@Mod.EventBusSubscriber(modid = "indlvarntopographycompat", value = Dist.CLIENT)
public final class PresetLockRenderer {
    /**
     * Caches locked status per preset internal ID, so lock lookups are not repeated for every row
     * on every frame.
     */
    private static final Map<String, Boolean> LOCKS = new HashMap<>();
    private static long checked;
    private static boolean hovering;

    private PresetLockRenderer() {}

    @SubscribeEvent
    public static void begin(GuiScreenEvent.DrawScreenEvent.Pre event) {
        hovering = false;
        // Clearing the cache at most every half second lets lock changes appear soon without
        // checking on each frame.
        if (System.currentTimeMillis() - checked > 500L) {
            LOCKS.clear();
            checked = System.currentTimeMillis();
        }
    }

    /** Draws the preset name inside one row and, if the preset is locked, a padlock after it. */
    public static void render(Preset preset, MatrixStack matrix, int top, int left, int width, int height, int mouseX, int mouseY) {
        FontRenderer font = Minecraft.func_71410_x().field_71466_p;
        // A preset counts as locked when LegacyBridge marks it locked and LegacyUnlocks does not
        // allow it.
        boolean locked = LOCKS.computeIfAbsent(preset.internalID, id -> LegacyBridge.locked(id) && !LegacyUnlocks.allowed(id));

        // Reserves 3 pixels of padding on each side, plus 13 for the padlock; a locked row 100
        // wide leaves 81 for the trimmed name.
        int available = Math.max(0, width - 6 - (locked ? 13 : 0));
        String name = font.func_238412_a_(preset.displayName, available);
        font.func_238405_a_(matrix, name, left + 3, top + 2, 0xFFFFFF);
        if (!locked) {
            return;
        }

        // Puts the padlock 5 pixels after the name, but no further than 11 pixels before the row's
        // right edge.
        int x = Math.min(left + width - 11, left + 3 + font.func_78256_a(name) + 5);
        int y = top + 2;
        int gold = 0xFFE6C65B;
        int dark = 0xFF56430C;
        AbstractGui.func_238467_a_(matrix, x + 2, y, x + 6, y + 1, gold);
        AbstractGui.func_238467_a_(matrix, x + 1, y + 1, x + 3, y + 4, gold);
        AbstractGui.func_238467_a_(matrix, x + 5, y + 1, x + 7, y + 4, gold);
        AbstractGui.func_238467_a_(matrix, x, y + 4, x + 8, y + 9, gold);
        AbstractGui.func_238467_a_(matrix, x + 3, y + 5, x + 5, y + 8, dark);

        // Bounds are half-open, so a pointer on the row's right or bottom edge does not count as
        // hovering.
        if (mouseX >= left && mouseX < left + width && mouseY >= top && mouseY < top + height) {
            hovering = true;
        }
    }

    @SubscribeEvent
    public static void tooltip(GuiScreenEvent.DrawScreenEvent.Post event) {
        // The flag only reflects locked rows drawn since this frame's Pre event.
        if (!hovering || !(event.getGui() instanceof GuiCreateWorld)) {
            return;
        }
        String language = Minecraft.func_71410_x().field_71474_y.field_74363_ab;
        // Uses German for the language code "de" or any code starting with "de_".
        String text = language != null && (language.equals("de") || language.startsWith("de_")) ? "Über Prestige freischalten" : "Unlock through Prestige";
        event.getGui().func_238652_a_(event.getMatrixStack(), new StringTextComponent(text), event.getMouseX(), event.getMouseY());
    }
}
