/*
 * Drives the client's create-world screen from preset choice to world creation. Scripts writes two
 * sky scripts, one of them holding an unknown instruction, plus three presets and an unlock file
 * listing only a_first. A client launch then opens GuiCreateWorld. The test checks that the unlock
 * command adds to that file and that the list preselects sf4_01_sky_factory_4. Creating that
 * preset must open a refusal dialog instead of a save. Creating the unlocked a_first must write
 * the save and apply the main script's fog. Last, a prestige file for the current player makes
 * LegacyUnlocks allow sf4_13_project_tree.
 */
package de.belritro.topographycompat;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.bloodnbonesgaming.topography.client.gui.GuiCreateWorld;
import com.bloodnbonesgaming.topography.client.gui.PresetListWidget;
import com.bloodnbonesgaming.topography.common.config.Preset;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.ConfirmScreen;
import net.minecraft.client.world.DimensionRenderInfo;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.Launch;

/** The client: the create-world screen's preset list and checks, then a migrated world's fog. */
class ClientTest
{
    /**
     * getDeclaredField searches only the object's own class, so a field declared on a superclass
     * would throw NoSuchFieldException.
     */
    static Object field(Object o, String name) throws ReflectiveOperationException
    {
        var f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    void theCreateWorldScreenOrdersChecksAndCreatesThePresetsWorld(@TempDir Path dir) throws Exception
    {
        // The main script's calls feed two later checks: the render effects built from it, and the
        // fog colours seen once the a_first world exists.
        String main = Scripts.spec("SF4/sky/main.txt", "",
            "{\"name\":\"setCelestialAngle\",\"args\":[0.5]},{\"name\":\"disableClouds\",\"args\":[]},{\"name\":\"disableSky\",\"args\":[]},"
                + "{\"name\":\"setFogColor\",\"args\":[16711680]},{\"name\":\"addFogColor\",\"args\":[255,{\"range\":[0,1]},{\"range\":[0,1]}]}", "");
        Scripts.dimension(dir, main);
        // fooBar is not a supported instruction, so any preset that maps a dimension to
        // missing.txt fails its checks with the message asserted in the refusal.
        Scripts.dimension(dir, Scripts.spec("SF4/sky/missing.txt", "", "{\"name\":\"fooBar\",\"args\":[]}", ""));
        // The trailing arguments pair a dimension id with a script path given without its .txt
        // suffix.
        Scripts.preset(dir, "a_first", "{\"id\":\"a_first\",\"calls\":[]}", false, "minecraft:overworld", "SF4/sky/main");
        Scripts.preset(dir, "sf4_01_sky_factory_4", "{\"id\":\"sf4_01_sky_factory_4\",\"calls\":[{\"name\":\"lock\",\"args\":[]}]}", false,
            "minecraft:overworld", "SF4/sky/main", "minecraft:the_nether", "SF4/sky/missing");
        Scripts.preset(dir, "sf4_13_project_tree", "{\"id\":\"sf4_13_project_tree\",\"calls\":[{\"name\":\"lock\",\"args\":[]}]}", false);
        Path unlocked = dir.resolve("config/indlvarntopographycompat/unlocked-presets.json");
        Scripts.write(unlocked, "[\"a_first\"]");
        Launch launch = Launch.start("client", dir, "Dev", null);
        Minecraft mc = Minecraft.func_71410_x();
        GuiCreateWorld screen = new GuiCreateWorld();
        mc.func_147108_a(screen);
        // Success returns 1 and adds the id while keeping a_first; both sides are parsed as JSON,
        // so spacing and formatting do not matter.
        assertEquals(1, launch.command("indlvarntopography unlock sf4_13_project_tree"));
        assertEquals(JsonParser.parseString("[\"a_first\",\"sf4_13_project_tree\"]"), JsonParser.parseString(Files.readString(unlocked)));
        PresetListWidget list = (PresetListWidget) field(screen, "presetList");
        // a_first would sort first by name, yet sf4_01_sky_factory_4 sits at index 0 and is both
        // the list's selection and the screen's selected preset.
        assertEquals("sf4_01_sky_factory_4", list.func_231039_at__().get(0).preset.internalID);
        assertSame(list.func_231039_at__().get(0), list.func_230958_g_());
        assertSame(list.func_231039_at__().get(0).preset, field(screen, "selected"));

        // Clicking one pixel inside the button's corner tries to create the locked preset; the
        // dialog must name the unlock command and the script error, and no save folder may appear.
        mc.click(screen.btnCreateWorld.field_230690_l_ + 1, screen.btnCreateWorld.field_230691_m_ + 1, 0);
        ConfirmScreen refused = assertInstanceOf(ConfirmScreen.class, mc.field_71462_r);
        assertEquals("Weltvorlage noch unvollständig", refused.func_231171_q_().getString());
        assertTrue(refused.message().getString().contains("/indlvarntopography unlock sf4_01_sky_factory_4"));
        assertTrue(refused.message().getString().contains("Unsupported migration instruction in SF4/sky/missing.txt: [fooBar]"));
        assertFalse(Files.exists(dir.resolve("saves/New World")));

        // The effects are built from the main script alone; with its sky calls the render info is
        // expected to give NaN and fog type NONE.
        DimensionRenderInfo effects = DimensionRenderInfo.func_243495_a(LegacyDimensionSettings.effects(new LegacySpec(main)));
        assertTrue(Float.isNaN(effects.func_239213_a_()));
        assertEquals(DimensionRenderInfo.FogType.NONE, effects.func_241683_c_());

        // The dialog's first button returns to the same screen and keeps the selection unchanged.
        mc.click(refused.field_230710_m_.get(0).field_230690_l_ + 1, refused.field_230710_m_.get(0).field_230691_m_ + 1, 0);
        assertSame(screen, mc.field_71462_r);
        assertSame(list.func_231039_at__().get(0).preset, field(screen, "selected"));

        // Index 1 is a_first, which the unlock file allows, so pressing the key closes the screen
        // and the save records that preset id.
        screen.selected((Preset) list.func_231039_at__().get(1).preset);
        mc.press(257);
        assertNull(mc.field_71462_r);
        assertEquals("a_first", Files.readString(dir.resolve("saves/New World/topography-preset.txt")));
        // The fog event starts at zero colours, so the asserted components come only from the
        // handlers that the main script's fog calls install.
        EntityViewRenderEvent.FogColors fog = new EntityViewRenderEvent.FogColors(0, 0, 0, 0);
        MinecraftForge.EVENT_BUS.post(fog);
        assertArrayEquals(new float[] { 0.5F, 0, 0.5F }, new float[] { fog.getRed(), fog.getGreen(), fog.getBlue() }, 1e-5F);

        // sf4_13_project_tree is already in the unlock file, yet allowed stays false until the
        // current player's prestige file lists projecte_world.
        assertEquals(1, launch.command("indlvarntopography unlock sf4_13_project_tree"));
        assertFalse(LegacyUnlocks.allowed("sf4_13_project_tree"));
        Scripts.write(dir.resolve("prestige/players/" + mc.func_110432_I().func_148256_e().getId() + ".json"), "{\"unlocked\":[\"projecte_world\"]}");
        assertTrue(LegacyUnlocks.allowed("sf4_13_project_tree"));
        launch.stop();
    }
}
