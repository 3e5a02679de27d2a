package de.belritro.rustic;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Launch;

class RusticServerTest
{
    @TempDir
    static Path dir;
    static Launch launch;
    static ServerWorld world;

    @BeforeAll
    static void start()
    {
        launch = Launch.start("server", dir, "Dev", null);
        world = launch.server.func_241755_D_();
    }

    static ResourceLocation id(String path) { return new ResourceLocation(RusticPort.ID, path); }

    @Test
    void registersBlocksFluidsItemsEffectsSerializersAndWritesItsConfig() throws Exception
    {
        assertTrue(ForgeRegistries.BLOCKS.getValue(id("honey")) instanceof NativeFluidBlock);
        for (String block : new String[] { "fertile_soil", "golden_apple_juice", "rope", "cabinet" })
            assertTrue(ForgeRegistries.BLOCKS.containsKey(id(block)), block);
        for (String item : new String[] { "alewort_bucket", "fertile_soil", "apple_seeds", "oliveseed" })
            assertTrue(ForgeRegistries.ITEMS.containsKey(id(item)), item);
        assertEquals(19, RusticPort.SOURCES.size());
        assertTrue(ForgeRegistries.FLUIDS.containsKey(id("flowing_wine")));
        assertTrue(ForgeRegistries.POTIONS.containsKey(id("tipsy")));
        assertTrue(ForgeRegistries.RECIPE_SERIALIZERS.containsKey(id("vanta_oiling")));
        assertTrue(ForgeRegistries.LOOT_MODIFIER_SERIALIZERS.containsKey(id("seeds")));
        assertTrue(ForgeRegistries.FEATURES.containsKey(id("vegetation")));
        assertNotNull(FullContent.MACHINE.get());
        assertNotNull(PortWorld.TOMATO.get());
        String config = Files.readString(dir.resolve("config/exampledevrustic-common.toml"));
        assertTrue(config.contains("[bees]\n\treproductionMultiplier = 1.0") && config.contains("maxBrewTime = 12000") && config.contains("overworldDimensions = [\"minecraft:overworld\"]"), config);
    }
}
