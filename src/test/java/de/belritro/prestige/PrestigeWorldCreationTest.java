/*
 * Drives a client launch through the Topography create-world screen to show that the Prestige
 * toggle on it decides whether the new world runs in Prestige mode. The account first gets 3
 * points by command. A lowest-priority logout listener records the client catalog size and points.
 * After the world is created, the server's prestige info must report the 3 points with the world
 * active.
 */
package de.belritro.prestige;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.bloodnbonesgaming.topography.client.gui.GuiCreateWorld;

import de.belritro.prestige.client.ClientState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.widget.Widget;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import standin.Launch;

class PrestigeWorldCreationTest
{
    /**
     * Clicks with mouse button 0 one pixel right of and below the widget's corner, on whatever
     * screen is current, so that screen routes the click to the widget.
     */
    static void press(Widget w) { Minecraft.func_71410_x().field_71462_r.func_231044_a_(w.field_230690_l_ + 1, w.field_230691_m_ + 1, 0); }

    @Test
    void theCreateWorldToggleSetsTheNewWorldsMode(@TempDir Path dir)
    {
        Launch launch = Launch.start("client", dir, "Dev", null);
        launch.command("prestige add Dev 3");
        List<String> atLogout = new ArrayList<>();
        // LOWEST priority lets every other logout handler run first, so the record shows the
        // client state they leave behind; creating the world must log out exactly once, with an
        // empty catalog and 0 points.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, (ClientPlayerNetworkEvent.LoggedOutEvent e) -> atLogout.add(ClientState.catalog.all().size() + " " + ClientState.account.points));
        Minecraft mc = Minecraft.func_71410_x();
        GuiCreateWorld screen = new GuiCreateWorld();
        screen.saveDirName = "Fresh";
        mc.func_147108_a(screen);
        // The toggle is the third widget the screen adds; its label starts at AUS and one press
        // turns it to AN.
        Widget toggle = screen.field_230710_m_.get(2);
        assertEquals("Prestige: AUS", toggle.func_230458_i_().getString());
        press(toggle);
        assertEquals("Prestige: AN", toggle.func_230458_i_().getString());
        press(screen.btnCreateWorld);
        assertEquals(List.of("0 0"), atLogout);
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        launch.server.setPlayerOutput(new PrintStream(shown, true));
        launch.command("prestige info");
        assertEquals("Prestige: 3 | Welt aktiv: true\n", shown.toString());
    }
}
