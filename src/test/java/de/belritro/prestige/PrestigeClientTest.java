/*
 * Drives one client launch through commands, key presses, mouse events and ticks, then checks what
 * the client sees: the prestige screen opening, ClientState following server snapshots, buying,
 * selling and respec through the screen, localized Parabox tooltips, JEI visibility and the local
 * world reward. All tests share the launch and the temp directory. Each test starts from an
 * enabled world with no screen open, but points are only ever added, never reset, so balances
 * carry over between tests.
 */
package de.belritro.prestige;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.belritro.prestige.client.ClientState;
import de.belritro.prestige.client.LocalWorldRewards;
import de.belritro.prestige.client.PrestigeScreen;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.runtime.JeiRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.ConfirmScreen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import standin.Launch;

class PrestigeClientTest
{
    /**
     * Static, so config files written by one test are still there for the next.
     */
    @TempDir
    static Path dir;
    static Launch launch;
    static Minecraft mc;

    @BeforeAll
    static void start()
    {
        // Started once for the whole class; mc is the client singleton that every helper reads the
        // current screen from.
        launch = Launch.start("client", dir, "Dev", null);
        mc = Minecraft.func_71410_x();
    }

    @BeforeEach
    void enabledWithPoints()
    {
        // Adds 20 points before every test without resetting, so the balance only grows and tests
        // compare against values read at the time.
        launch.command("prestige enabled true");
        launch.command("prestige add Dev 20");
        // Closes any screen left open by an earlier test; the two ticks match the pause that click
        // takes before ClientState is read.
        mc.func_147108_a(null);
        launch.tick();
        launch.tick();
    }

    /** Where a reward's node is on the screen: found by hovering, as a player finds it. */
    static int[] node(PrestigeScreen screen, String title)
    {
        // Scans the screen in 2-pixel steps and renders once per position with the mouse there,
        // clearing the tooltip first so that an old node's text cannot match. That is about width
        // × height / 4 renders. The tooltip of the node found is left in place for the caller to
        // inspect.
        for (int x = 0; x < screen.field_230708_k_; x += 2)
            for (int y = 0; y < screen.field_230709_l_; y += 2)
            {
                screen.tooltip = List.of();
                screen.func_230430_a_(null, x, y, 0);
                if (!screen.tooltip.isEmpty() && screen.tooltip.get(0).toString().equals(title))
                    return new int[] { x, y };
            }
        throw new AssertionError("No node " + title);
    }

    static void click(PrestigeScreen screen, int[] at, int button)
    {
        // A press and a release at the same point; the screen tests treat button 0 as unlock and
        // button 1 as sell.
        screen.func_231044_a_(at[0], at[1], button);
        screen.func_231048_c_(at[0], at[1], button);
        launch.tick();
        launch.tick();
    }

    static Widget button(String label)
    {
        // Matches the widget's message string exactly against the label, raw keys included;
        // orElseThrow fails the test when no such button is on the current screen.
        return mc.field_71462_r.field_230710_m_.stream().filter(w -> w.func_230458_i_().getString().equals(label)).findFirst().orElseThrow();
    }

    /**
     * Presses one pixel inside the widget's top-left corner so the click falls within its bounds,
     * using button 0.
     */
    static void press(Widget w) { mc.field_71462_r.func_231044_a_(w.field_230690_l_ + 1, w.field_230691_m_ + 1, 0); }

    @Test
    void thePKeyAndTheCommandOpenTheScreenInAnEnabledWorld()
    {
        // The key alone opens the screen after one tick; with the world disabled, the bare command
        // leaves no screen open.
        KeyBinding.press(org.lwjgl.glfw.GLFW.GLFW_KEY_P);
        launch.tick();
        assertTrue(mc.field_71462_r instanceof PrestigeScreen);
        mc.func_147108_a(null);
        launch.command("prestige enabled false");
        launch.command("prestige");
        assertNull(mc.field_71462_r);
        launch.command("prestige enabled true");
        launch.command("prestige");
        assertTrue(mc.field_71462_r instanceof PrestigeScreen);
    }

    @Test
    void snapshotsReplaceTheClientStateAndADisabledWorldClosesTheScreen()
    {
        launch.command("prestige add Dev 7");
        // After the server adds 7 points, the client's points equal the server account's, and the
        // 39 rewards match the default catalog size.
        assertEquals(PrestigeMod.account(launch.player.func_110124_au()).points, ClientState.account.points);
        assertTrue(ClientState.enabled && ClientState.catalog.all().size() == 39 && !ClientState.gates.all().isEmpty());
        launch.command("prestige");
        launch.command("prestige enabled false");
        assertNull(mc.field_71462_r);
        assertFalse(ClientState.enabled);
    }

    @Test
    void theScreenBuysSellsRespecsAndSwitchesTheBackground() throws Exception
    {
        launch.command("prestige");
        PrestigeScreen screen = (PrestigeScreen) mc.field_71462_r;
        int[] milestone = node(screen, "Milestone 7");
        // Reads the tooltip node left behind: title, two blank lines, the cost, then the action
        // hint.
        assertEquals(List.of("Milestone 7", "", "", "Cost: 2 prestige points", "Left-click: unlock"), screen.tooltip.stream().map(Object::toString).toList());
        // A press, a 5-pixel drag and a release do not count as a click, so nothing is bought.
        screen.func_231044_a_(milestone[0], milestone[1], 0);
        screen.func_231045_a_(milestone[0] + 5, milestone[1], 0, 5, 0);
        screen.func_231048_c_(milestone[0] + 5, milestone[1], 0);
        assertFalse(ClientState.account.unlocked.contains("milestone_7"));
        // Located again, so the click lands wherever the node is after the drag.
        milestone = node(screen, "Milestone 7");
        click(screen, milestone, 0);
        assertTrue(ClientState.account.unlocked.contains("milestone_7"));
        click(screen, milestone, 1);
        assertFalse(ClientState.account.unlocked.contains("milestone_7"));
        click(screen, milestone, 0);
        // Computed before the respec: current points plus every recorded purchase price is what
        // the respec must restore.
        long refund = ClientState.account.points + ClientState.account.purchaseCosts.values().stream().mapToLong(Integer::longValue).sum();
        screen.func_230430_a_(null, 0, 0, 0);
        press(button("Respec"));
        assertTrue(mc.field_71462_r instanceof ConfirmScreen);
        // Confirming returns to the same screen instance, with the rewards cleared, the points
        // refunded and a cooldown set.
        press(button("gui.yes"));
        assertSame(screen, mc.field_71462_r);
        assertTrue(ClientState.account.unlocked.isEmpty() && ClientState.account.points == refund && ClientState.account.respecAfter > 0);
        press(button("Switch Background"));
        // One switch from the default writes background 1 into the client file under the game
        // directory.
        assertEquals("{\"background\":1}", Files.readString(dir.resolve("config/indlvarnprestige/client.json")));
    }

    @Test
    void theParaboxTooltipShowsTheServersRates() throws Exception
    {
        PrestigeMod.Settings rates = new PrestigeMod.Settings();
        rates.paraboxMinutes = 15;
        rates.paraboxV2EnergyPerTick = 1000;
        rates.paraboxV2Minutes = 10;
        rates.paraboxV2Points = 2;
        // Written to the shared settings file and reloaded, so later tests in this launch see
        // these rates.
        Files.writeString(dir.resolve("config/indlvarnprestige/settings.json"), RewardCatalog.GSON.toJson(rates));
        launch.command("prestige reload");
        launch.tick();
        // German is set only while the V2 tooltip is built and restored before any assertion, so a
        // failure does not leave later tests in German.
        mc.field_71474_y.field_74363_ab = "de_de";
        List<ITextComponent> lines = new ItemStack(Parabox.ITEM_V2.get()).func_82840_a(mc.field_71439_g, ITooltipFlag.TooltipFlags.NORMAL);
        mc.field_71474_y.field_74363_ab = "en_us";
        assertEquals("Volle Geschwindigkeit: 1000 FE/t", lines.get(1).getString());
        assertEquals("2 Prestigepunkt(e) alle 10 Minuten", lines.get(2).getString());
        // The first Parabox shows the paraboxMinutes rate of 15 and one point.
        assertEquals("1 prestige point(s) every 15 minutes", new ItemStack(Parabox.ITEM.get()).func_82840_a(mc.field_71439_g, ITooltipFlag.TooltipFlags.NORMAL).get(2).getString());
    }

    @Test
    void jeiHidesLockedItemsUntilTheyAreOwned()
    {
        // V2 stays out of JEI's ingredient list until parabox_two is bought; a tick lets the list
        // update.
        assertFalse(JeiRuntime.current().getAllIngredients(VanillaTypes.ITEM).stream().anyMatch(s -> s.func_77973_b() == Parabox.ITEM_V2.get()));
        launch.command("prestige buy parabox_two");
        launch.tick();
        assertTrue(JeiRuntime.current().getAllIngredients(VanillaTypes.ITEM).stream().anyMatch(s -> s.func_77973_b() == Parabox.ITEM_V2.get()));
    }

    @Test
    void theLocalAccountTellsWhetherTheProjectEWorldIsUnlocked()
    {
        // Answered straight from the local account, with no tick between the purchase and the
        // check.
        assertFalse(LocalWorldRewards.projectEWorldUnlocked());
        launch.command("prestige buy projecte_world");
        assertTrue(LocalWorldRewards.projectEWorldUnlocked());
    }
}
