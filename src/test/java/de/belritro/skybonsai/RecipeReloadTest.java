/*
 * Checks how the Sky Bonsai recipe configuration under config/indlvarnskybonsai decides which
 * Botany Pots recipes a server loads. On its first start the server writes a default policy file
 * and an empty recipes directory. The test then rewrites the policy, adds a recipe file and
 * reloads, and expects only the allowed pot recipes plus the configured ones, while recipes of
 * other types stay. A broken file must make a reload fail and leave the loaded set as it was, and
 * it must stop a fresh start with a message naming the config directory.
 */
package de.belritro.skybonsai;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.util.ResourceLocation;
import standin.Launch;
import standin.TestHost;

class RecipeReloadTest
{
    static ResourceLocation id(String path) { return new ResourceLocation("indlvarnskybonsai", path); }

    /**
     * Gathers the ids of every recipe whose func_199559_b registry name is in the botanypots
     * namespace. The ids are sorted, so the result can be compared with a fixed list whatever
     * order the recipes loaded in.
     */
    static List<String> potRecipes(RecipeManager manager)
    {
        return manager.func_199510_b().stream().filter(r -> r.func_199559_b().getRegistryName().func_110624_b().equals("botanypots")).map(r -> r.func_199560_c().toString()).sorted().toList();
    }

    @Test
    void startAndReloadFilterPotRecipesByThePolicyFileAndAddTheConfigRecipes(@TempDir Path dir) throws Exception
    {
        Launch launch = Launch.start("server", dir, "Dev", null);
        Path config = dir.resolve("config/indlvarnskybonsai");
        assertEquals("{\n  \"allowedNamespaces\": [\n    \"indlvarnskybonsai\",\n    \"kubejs\"\n  ],\n  \"allowedRecipes\": []\n}", Files.readString(config.resolve("recipe-control.json")));
        assertTrue(Files.isDirectory(config.resolve("recipes")));
        assertEquals(29 + 11, potRecipes(launch.server.func_199529_aN()).size(), "29 tree crops and the soils whose items are here");

        // The new policy allows no namespaces and one id, so after the reload only soils/dirt is
        // left of the defaults. The copied crop file joins it, and its id comes from its path
        // under recipes.
        Files.writeString(config.resolve("recipe-control.json"), "{\"allowedNamespaces\":[],\"allowedRecipes\":[\"indlvarnskybonsai:soils/dirt\"]}");
        Files.createDirectories(config.resolve("recipes/crops"));
        Files.writeString(config.resolve("recipes/crops/extra.json"), Files.readString(Path.of(RecipeReloadTest.class.getResource("/data/indlvarnskybonsai/recipes/crops/iron.json").toURI())));
        assertEquals(1, launch.command("reload"));
        RecipeManager manager = launch.server.func_199529_aN();
        assertEquals(List.of("indlvarnskybonsai:crops/extra", "indlvarnskybonsai:soils/dirt"), potRecipes(manager));
        assertTrue(manager.func_215367_a(new ResourceLocation("sky_orchards", "roast_iron")).isPresent(), "other recipes stay");

        // A shaped crafting recipe is not a pot recipe type, so this file is rejected.
        // launch.command then returns 0 instead of 1.
        Files.writeString(config.resolve("recipes/bad.json"), "{\"type\":\"minecraft:crafting_shaped\"}");
        assertEquals(0, launch.command("reload"), "a bad file fails the reload");
        assertEquals(List.of("indlvarnskybonsai:crops/extra", "indlvarnskybonsai:soils/dirt"), potRecipes(launch.server.func_199529_aN()), "and the old recipes stay");
    }

    @Test
    void aConfigRecipeOfAnotherTypeStopsTheStartWithTheMessage(@TempDir Path dir) throws Exception
    {
        Files.createDirectories(dir.resolve("config/indlvarnskybonsai/recipes"));
        Files.writeString(dir.resolve("config/indlvarnskybonsai/recipes/bad.json"), "{\"type\":\"minecraft:crafting_shaped\"}");
        TestHost.Result r = TestHost.run(dir, "server", List.of(), "");
        assertEquals(1, r.exit());
        assertTrue(r.err().contains("Cannot load Sky Bonsai recipe configuration in " + dir.resolve("config/indlvarnskybonsai")), r.err());
    }
}
