/*
 * Adds a Prestige on/off toggle to one third-party create-world screen and passes that choice to
 * WorldCreationChoice when the world is created. After each init of that screen, the toggle is
 * placed right of the cancel button, and the create button's press callback is replaced once with
 * a wrapper. Both store state in weak maps keyed by screen or button, so a re-init keeps the
 * player's choice and never wraps a button twice. Reflection failures are logged and leave the
 * screen without the toggle.
 */
package de.belritro.prestige.client;

import de.belritro.prestige.WorldCreationChoice;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;

@Mod.EventBusSubscriber(modid = "prestige", value = Dist.CLIENT)
public final class WorldCreationButton {
  private static final Map<Screen, Boolean> CHOICES = new WeakHashMap<>();
  private static final Set<Button> WRAPPED = Collections.newSetFromMap(new WeakHashMap<>());

  @SubscribeEvent
  public static void init(GuiScreenEvent.InitGuiEvent.Post event) {
    Screen screen = event.getGui();
    if (!screen.getClass().getName().equals("com.bloodnbonesgaming.topography.client.gui.GuiCreateWorld")) return;
    // Defaults to off on the first init; later inits keep the stored choice.
    CHOICES.putIfAbsent(screen, Boolean.FALSE);
    try {
      Button create = (Button) screen.getClass().getField("btnCreateWorld").get(screen);
      // The weak set holds each wrapped button, so a second init of the same screen adds no second
      // wrapper.
      if (WRAPPED.add(create)) {
        // Wrap the create button's press callback so the choice is handed to the new world first.
        Field press = null;
        // The callback field is found by its type, taking the first match, not by its name.
        for (Field field : Button.class.getDeclaredFields()) {
          if (field.getType() == Button.IPressable.class) {
            press = field;
            break;
          }
        }
        if (press == null) throw new NoSuchFieldException("Button press callback");
        press.setAccessible(true);
        Button.IPressable original = (Button.IPressable) press.get(create);
        // The choice and save folder name are armed before the original callback runs; a
        // reflection failure throws and stops the original press.
        press.set(create, (Button.IPressable) b -> {
          try {
            WorldCreationChoice.arm((String) screen.getClass().getField("saveDirName").get(screen),
                CHOICES.getOrDefault(screen, false));
          } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot pass Prestige choice to new world", e);
          }
          original.onPress(b);
        });
      }
      Button cancel = null;
      // The cancel button is found by its translation key, gui.cancel.
      for (Widget widget : event.getWidgetList()) {
        if (widget instanceof Button && widget.func_230458_i_() instanceof TranslationTextComponent
            && ((TranslationTextComponent) widget.func_230458_i_()).func_150268_i().equals("gui.cancel")) {
          cancel = (Button) widget;
          break;
        }
      }
      if (cancel == null) throw new NoSuchFieldException("Topography cancel button");
      // Sits 2 pixels right of cancel at the same y and height; width is at most 120 and limited
      // by the space left, so cancel at x 200 and width 150 on a 400 wide screen gives x 352 and
      // width 46.
      int buttonX = cancel.field_230690_l_ + cancel.func_230998_h_() + 2;
      int buttonWidth = Math.min(120, screen.field_230708_k_ - buttonX - 2);
      Button toggle = new Button(buttonX, cancel.field_230691_m_, buttonWidth, cancel.func_238483_d_(),
          label(CHOICES.get(screen)), b -> {
            boolean enabled = !CHOICES.getOrDefault(screen, false);
            CHOICES.put(screen, enabled);
            b.func_238482_a_(label(enabled));
          });
      event.addWidget(toggle);
    } catch (ReflectiveOperationException e) {
      LogManager.getLogger().error("Cannot install Topography Prestige toggle", e);
    }
  }

  private static StringTextComponent label(boolean enabled) {
    return new StringTextComponent("Prestige: " + (enabled ? "AN" : "AUS"));
  }
}
