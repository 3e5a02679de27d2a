/*
 * Starts one shared server with preset p9, then checks its migrated rules. p9 maps the overworld
 * to a lost-cities script with two entity effects, sf4:sky to an island script that captures
 * teleports, and sf4:grid to a grid. Its calls set the difficulty twice, lock it, block nether
 * portals and add two first-login functions. Tests on the shared server read its worlds, player
 * and config files. Several of them rewrite compat-functions.json first, so each writes the
 * content it needs before running functions. Two tests run separate hosts in their own directories
 * for start failures. The last tests call LegacyRules and LegacyFunctions directly.
 */
package de.belritro.topographycompat;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import net.minecraft.block.Blocks;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.Difficulty;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.event.server.FMLServerStartedEvent;
import standin.Launch;
import standin.TestHost;

/** A migrated preset's server rules, player functions, teleports and unlocks in a started server. */
class RulesTest
{
    /**
     * The first effect has no entity type and adds 10 to maxHealth under the name sf_hp; the
     * second adds 3 attack damage under sf_dmg to zombies only.
     */
    static final String EFFECTS = "{\"type\":\"EntityEffect\",\"args\":[1],\"calls\":[{\"name\":\"addAttribute\",\"args\":[\"generic.maxHealth\",\"sf_hp\",10.0,0]}]},"
        + "{\"type\":\"EntityEffect\",\"args\":[1],\"calls\":[{\"name\":\"addEntityType\",\"args\":[\"minecraft:zombie\"]},{\"name\":\"addAttribute\",\"args\":[\"generic.attackDamage\",\"sf_dmg\",3.0,0]}]}";

    /**
     * Static, so the single start and the files it wrote are shared by every test of this class.
     */
    @TempDir
    static Path dir;
    static Launch launch;

    @BeforeAll
    static void start()
    {
        Scripts.dimension(dir, Scripts.spec("SF4/lost/overworld.txt", EFFECTS, "", ",\"worldType\":\"lostcities\",\"lostCitiesProfile\":\"floating\""));
        // captureTeleports makes a teleport into sf4:sky land on its spawn, which the teleport
        // test checks.
        Scripts.dimension(dir, Scripts.spec("SF4/sky/capture.txt", String.format(WorldgenTest.ISLAND, ""), "{\"name\":\"addGenerator\",\"args\":[{\"ref\":2}]},{\"name\":\"captureTeleports\",\"args\":[]}", ""));
        Scripts.dimension(dir, Scripts.spec("SF4/grid/spawn.txt", "", "", String.format(WorldgenTest.GRID, 4, 64, "{\"block\":\"minecraft:stone\",\"plants\":[]}")));
        // The later setDifficulty wins, so the result is EASY. Later has no function at start; it
        // is looked up as minecraft:later, so the preset's all-done flag stays unset until a later
        // login finds that key.
        Scripts.preset(dir, "p9", "{\"id\":\"p9\",\"calls\":[{\"name\":\"setDifficulty\",\"args\":[3]},{\"name\":\"setDifficulty\",\"args\":[1]},{\"name\":\"lockDifficulty\",\"args\":[]},"
            + "{\"name\":\"disableNetherPortal\",\"args\":[]},{\"name\":\"addInitialPlayerFunction\",\"args\":[\"start\"]},{\"name\":\"addInitialPlayerFunction\",\"args\":[\"Later\"]}]}", true,
            "minecraft:overworld", "SF4/lost/overworld", "sf4:sky", "SF4/sky/capture", "sf4:grid", "SF4/grid/spawn");
        // minecraft:start gives 5 stone with a legacy damage value, then calls minecraft:b; the
        // login test expects exactly those 5 stone.
        Scripts.write(dir.resolve("config/topography/compat-functions.json"), "{\"minecraft:start\":[\"give @p minecraft:stone 5 3\",\"function minecraft:b\"],\"minecraft:b\":[\"say hi\"]}");
        launch = Launch.start("server", dir, "Dev", null);
    }

    /**
     * Resolves a dimension id string such as sf4:sky to the server's world for it.
     */
    static ServerWorld world(String id) { return launch.server.func_71218_a(RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation(id))); }

    /**
     * Adds up the stack sizes of every slot holding the item, so split stacks count together; an
     * inventory without the item gives 0.
     */
    static int count(ServerPlayerEntity player, Item item)
    {
        int n = 0;
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++)
            n += player.field_71071_by.func_70301_a(i).func_77973_b() == item ? player.field_71071_by.func_70301_a(i).func_190916_E() : 0;
        return n;
    }

    /**
     * Reads a boolean from the player's PlayerPersisted compound; the tests treat a flag that was
     * never set as false.
     */
    static boolean flag(ServerPlayerEntity player, String key) { return player.getPersistentData().func_74775_l("PlayerPersisted").func_74767_n(key); }

    @Test
    void aPresetWithAFailedDimensionStopsTheStart(@TempDir Path other)
    {
        // Its own directory and host: fooBar makes loading p2 fail, and the start must exit
        // non-zero with both the preset id and the script error in the message.
        Scripts.dimension(other, Scripts.spec("SF4/bad.txt", "", "{\"name\":\"fooBar\",\"args\":[]}", ""));
        Scripts.preset(other, "p2", "{\"id\":\"p2\",\"calls\":[]}", true, "minecraft:overworld", "SF4/bad");
        TestHost.Result r = TestHost.run(other, "server", List.of(), "");
        assertNotEquals(0, r.exit());
        assertTrue(r.err().contains("Cannot load migrated preset p2: Unsupported migration instruction in SF4/bad.txt: [fooBar]"), r.err());
    }

    @Test
    void aPresetWithoutAnOverworldStartsAndRunsTheFirstLogin(@TempDir Path other)
    {
        // Only sf4:grid is mapped, yet the start succeeds and the first-login function's say text
        // reaches standard output.
        Scripts.dimension(other, Scripts.spec("SF4/grid/spawn.txt", "", "", String.format(WorldgenTest.GRID, 4, 64, "{\"block\":\"minecraft:stone\",\"plants\":[]}")));
        Scripts.preset(other, "p3", "{\"id\":\"p3\",\"calls\":[{\"name\":\"addInitialPlayerFunction\",\"args\":[\"start\"]}]}", true, "sf4:grid", "SF4/grid/spawn");
        Scripts.write(other.resolve("config/topography/compat-functions.json"), "{\"minecraft:start\":[\"say first login\"]}");
        TestHost.Result r = TestHost.run(other, "server", List.of(), "");
        assertEquals(0, r.exit(), r.err());
        assertTrue(r.out().contains("first login"), r.out());
    }

    @Test
    void aLostCitiesOverworldSetsTheServersProfile() throws Exception
    {
        // Lost Cities is read by reflection; the floating profile from the overworld script must
        // be set both as the client profile and as the selected-profile config value.
        Class<?> config = Class.forName("mcjty.lostcities.setup.Config");
        assertEquals("floating", config.getField("profileFromClient").get(null));
        assertEquals("floating", ((net.minecraftforge.common.ForgeConfigSpec.ConfigValue<?>) config.getField("SELECTED_PROFILE").get(null)).get());
    }

    @Test
    void theLastDifficultyIsSetAndLocked()
    {
        // The calls 3 then 1 leave EASY, and lockDifficulty locks it.
        assertEquals(Difficulty.EASY, launch.server.func_240793_aU_().func_176130_y());
        assertTrue(launch.server.func_240793_aU_().func_176123_z());
    }

    @Test
    void theFirstWorldSpawnIsOnTheFirstIslandOrAboveTheGrid()
    {
        // The sky spawn must be the heightmap top above the first island's centre, with a solid
        // block beneath it.
        assertEquals(new BlockPos(0, 65, 0), world("sf4:grid").func_241135_u_());
        LegacyChunkGenerator sky = (LegacyChunkGenerator) world("sf4:sky").func_72863_F().func_201711_g();
        BlockPos centre = sky.terrain.islandPositions(0L, 0, 0, sky.spec.generators().get(0)).get(0).center;
        assertEquals(world("sf4:sky").func_205770_a(Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, centre), world("sf4:sky").func_241135_u_());
        assertFalse(world("sf4:sky").func_175623_d(world("sf4:sky").func_241135_u_().func_177977_b()));
        // The spawn radius rule starts at 0. After the grid spawn moves to (5,5,5) and the radius
        // becomes 4, a repeated server-started event keeps both, so the first spawn is only set
        // once. It is saved in the grid dimension's data folder.
        assertEquals("0", launch.server.func_240793_aU_().func_82574_x().get("spawnRadius"));
        world("sf4:grid").func_241124_a__(new BlockPos(5, 5, 5), 0);
        launch.command("gamerule spawnRadius 4");
        MinecraftForge.EVENT_BUS.post(new FMLServerStartedEvent(launch.server));
        assertEquals(new BlockPos(5, 5, 5), world("sf4:grid").func_241135_u_());
        assertEquals("4", launch.server.func_240793_aU_().func_82574_x().get("spawnRadius"));
        launch.server.save();
        assertTrue(Files.exists(dir.resolve("world/dimensions/sf4/grid/data/belritro_topography_spawns.dat")));
    }

    @Test
    void netherPortalsAreBlocked()
    {
        BlockEvent.PortalSpawnEvent event = new BlockEvent.PortalSpawnEvent(launch.server.func_241755_D_(), BlockPos.field_177992_a, Blocks.field_150350_a.func_176223_P());
        // Posting returns true when the event is cancelled, so disableNetherPortal cancels portal
        // creation in the default world.
        assertTrue(MinecraftForge.EVENT_BUS.post(event));
    }

    @Test
    void initialFunctionsRunOncePerPlayerAndFailuresAreRetried() throws Exception
    {
        // At the first login, start ran and gave 5 stone and its flag was set, but Later had no
        // function, so the preset-wide flag stayed false.
        ServerPlayerEntity player = launch.player;
        assertEquals(5, count(player, Items.field_221574_b));
        assertTrue(flag(player, "belritro_topography_p9_function_start"));
        assertFalse(flag(player, "belritro_topography_p9"));
        // The rewrite drops b and adds minecraft:later. Two more logins give the chests once and
        // no extra stone, because finished functions are skipped by their flag and the preset flag
        // is set once all have run.
        Scripts.write(dir.resolve("config/topography/compat-functions.json"), "{\"minecraft:start\":[\"give @p minecraft:stone 5 3\"],\"minecraft:later\":[\"give @p minecraft:chest 2\"]}");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(5, count(player, Items.field_221574_b));
        assertEquals(2, count(player, Items.field_221576_c));
        assertTrue(flag(player, "belritro_topography_p9_function_later") && flag(player, "belritro_topography_p9"));
    }

    @Test
    void flagsSurviveRespawn()
    {
        // A second player is made and added to the world and player list so that respawning it is
        // possible.
        ServerPlayerEntity player = new ServerPlayerEntity(launch.server, launch.server.func_241755_D_(), new GameProfile(UUID.randomUUID(), "Other"));
        launch.server.func_241755_D_().func_217376_c(player);
        launch.server.func_184103_al().add(player);
        CompoundNBT flags = new CompoundNBT();
        flags.func_74757_a("belritro_test", true);
        flags.func_74757_a("other_test", true);
        player.getPersistentData().func_218657_a("PlayerPersisted", flags);
        // After respawn the new entity keeps belritro_test but not other_test.
        ServerPlayerEntity next = launch.server.func_184103_al().func_232644_a_(player, false);
        assertTrue(flag(next, "belritro_test"));
        assertFalse(flag(next, "other_test"));
    }

    @Test
    void dimensionEffectsModifyEntitiesOnce()
    {
        // Two ticks after the zombie is added, the effects have been applied to the entities
        // present.
        MonsterEntity zombie = EntityType.field_233592_ba_.func_200721_a(launch.server.func_241755_D_());
        launch.server.func_241755_D_().func_217376_c(zombie);
        launch.tick();
        launch.tick();
        // UUIDs derived by name give the same id for sf_hp and sf_dmg on every call, so the
        // modifiers can be found by name.
        UUID hp = UUID.nameUUIDFromBytes("sf_hp".getBytes()), dmg = UUID.nameUUIDFromBytes("sf_dmg".getBytes());
        // The player gets the untyped +10 maxHealth, giving 30 max health, but not the zombie-only
        // damage modifier; the zombie's attack damage must reach 5.
        assertEquals(10.0, launch.player.func_110148_a(Attributes.field_233818_a_).func_111127_a(hp).func_111164_d());
        assertEquals(30.0F, launch.player.func_110138_aP());
        assertNull(launch.player.func_110148_a(Attributes.field_233823_f_).func_111127_a(dmg));
        assertEquals(5.0, zombie.func_110148_a(Attributes.field_233823_f_).func_111126_e());
    }

    @Test
    void teleportsIntoACapturingDimensionLandOnItsIsland()
    {
        ServerPlayerEntity player = launch.player;
        // changeDimension returns null here while still moving the player. The capture puts the
        // player at the sky spawn, with x centred on the block (+0.5) and y at the spawn height.
        assertNull(player.changeDimension(world("sf4:sky"), new ITeleporter() {}));
        BlockPos spawn = world("sf4:sky").func_241135_u_();
        assertSame(world("sf4:sky"), player.field_70170_p);
        assertEquals(spawn.func_177958_n() + 0.5, player.func_226277_ct_());
        assertEquals(spawn.func_177956_o(), player.func_226278_cu_());
        player.changeDimension(launch.server.func_241755_D_(), new ITeleporter() {});
        assertSame(launch.server.func_241755_D_(), player.field_70170_p);
    }

    @Test
    void theUnlockCommandWritesTheFileThatAllowedReads() throws Exception
    {
        // Tab completion after "unlock " must offer p9.
        var source = launch.player.func_195051_bN();
        var dispatcher = launch.server.func_195571_aL().func_197054_a();
        assertTrue(dispatcher.getCompletionSuggestions(dispatcher.parse("indlvarntopography unlock ", source)).get().getList().stream().anyMatch(s -> s.getText().equals("p9")));
        // Unlocking p9 returns 1, writes the file and makes allowed true. p10 is no preset, so
        // allowed is false and unlocking it returns 0.
        assertEquals(1, launch.command("indlvarntopography unlock p9"));
        assertEquals(JsonParser.parseString("[\"p9\"]"), JsonParser.parseString(Files.readString(dir.resolve("config/indlvarntopographycompat/unlocked-presets.json"))));
        assertTrue(LegacyUnlocks.allowed("p9"));
        assertFalse(LegacyUnlocks.allowed("p10"));
        assertEquals(0, launch.command("indlvarntopography unlock p10"));
        // A source with permission level 1 gets 0 for the same command that succeeded above.
        CommandSource player = new CommandSource(launch.player, null, null, 1, "Dev", null, launch.server, launch.player);
        assertEquals(0, launch.server.func_195571_aL().func_197059_a(player, "indlvarntopography unlock p9"));
    }

    // Rules the jobs rest on.

    @Test
    void rulesAreReadByNameFromThePresetAndNoneWithoutOne()
    {
        // rule reports whether the preset holds a call of that name, and false for a null preset.
        // dimension gives the lost overworld script for the default world and null for the nether,
        // which p9 does not map.
        assertTrue(LegacyRules.rule(LegacyBridge.PRESETS.get("p9"), "lockDifficulty"));
        assertFalse(LegacyRules.rule(LegacyBridge.PRESETS.get("p9"), "enableHardcore"));
        assertFalse(LegacyRules.rule(null, "lock"));
        assertSame(LegacyBridge.DIMENSIONS.get("SF4/lost/overworld"), LegacyRules.dimension(launch.server.func_241755_D_()));
        assertNull(LegacyRules.dimension(world("minecraft:the_nether")));
    }

    @Test
    void legacyGiveLinesAreTranslatedAndUnknownItemsFail()
    {
        // Three functions: a legacy give with count, damage and a display tag, a give of an
        // unknown item, and one that calls itself.
        Scripts.write(dir.resolve("config/topography/compat-functions.json"), "{\"x:give\":[\"give @p minecraft:log 2 4 {display:{Name:\\\"A\\\"}}\"],\"x:bad\":[\"give @p mod:nothing\"],"
            + "\"x:loop\":[\"function x:loop\"]}");
        // The give line is translated and gives 2 of the item; the unknown item and the self-call
        // each throw IllegalStateException naming the cause.
        LegacyFunctions.execute(launch.player, "x:give");
        assertEquals(2, count(launch.player, Items.field_221554_G));
        assertTrue(assertThrows(IllegalStateException.class, () -> LegacyFunctions.execute(launch.player, "x:bad")).getMessage().contains("Missing initial item mod:nothing"));
        assertTrue(assertThrows(IllegalStateException.class, () -> LegacyFunctions.execute(launch.player, "x:loop")).getMessage().contains("Recursive initial function x:loop"));
    }
}
