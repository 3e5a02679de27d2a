/*
 * Drives one server launch with its player through commands and ticks, covering registration,
 * config files, reload, account import, point commands, buying, selling, respec, saved world data,
 * snapshots, stages, recipe wrapping, gating of items, armour and menus, renewed effects, the
 * Parabox and access hooks. Everything the player is shown goes into one buffer that run and ticks
 * reset and return. Nothing is reset between tests: points, rewards, config edits and the world's
 * enabled flag carry over. Each test therefore first sets the flags and points it needs, and tests
 * that change a file write the old text back.
 */
package de.belritro.prestige;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.blamejared.recipestages.recipes.RecipeStage;
import com.google.gson.JsonParser;

import dev.ftb.mods.ftbultimine.integration.FTBUltiminePlugin;
import moze_intel.projecte.ProjectEContainer;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.CraftingInventory;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.ICraftingRecipe;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.potion.Effects;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fml.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import slimeknights.tconstruct.smeltery.inventory.HeatingStructureContainer;
import standin.GameStages;
import standin.Interact;
import standin.Launch;

class PrestigeServerTest
{
    /**
     * Holds the config, world and prestige data for the whole class.
     */
    @TempDir
    static Path dir;
    static Launch launch;
    static ServerPlayerEntity dev;
    /**
     * Collects every line sent to the player; each message ends in a newline.
     */
    static final ByteArrayOutputStream shown = new ByteArrayOutputStream();

    @BeforeAll
    static void start()
    {
        launch = Launch.start("server", dir, "Dev", null);
        dev = launch.player;
        // Autoflush makes each message land in the buffer at once, so run can return it right
        // after the command.
        launch.server.setPlayerOutput(new PrintStream(shown, true));
    }

    /** Runs a command as Dev; what Dev is shown meanwhile. */
    static String run(String line)
    {
        // Reset first, so the result is only this command's output, for example "Punkte
        // vergeben\n".
        shown.reset();
        launch.command(line);
        return shown.toString();
    }

    static String ticks(int n)
    {
        shown.reset();
        for (int i = 0; i < n; i++)
            launch.tick();
        return shown.toString();
    }

    static long points() { return PrestigeMod.account(dev.func_110124_au()).points; }

    /**
     * The last packet the channel dropped, cast to a Snapshot. It is null after a test clears the
     * field until the next send, and a packet of another type throws ClassCastException.
     */
    static Network.Snapshot snapshot() { return (Network.Snapshot) SimpleChannel.lastDropped; }

    /**
     * Parses rewards.json, changes one reward in place, writes the file back and reloads,
     * asserting the German success line. The edit stays for later tests, and an unknown reward id
     * makes get return something change cannot use.
     */
    static void edit(String reward, Consumer<RewardCatalog.Reward> change) throws Exception
    {
        Path file = dir.resolve("config/indlvarnprestige/rewards.json");
        RewardCatalog catalog = RewardCatalog.parse(Files.readString(file));
        change.accept(catalog.get(reward));
        Files.writeString(file, catalog.json());
        assertEquals("Prestige-Konfiguration neu geladen\n", run("prestige reload"));
    }

    @Test
    void registersTheParaboxBlocksItemsAndTile()
    {
        assertTrue(launch.mods.get("prestige") instanceof PrestigeMod);
        for (String id : new String[] { "prestige:parabox", "prestige:parabox_v2" })
            assertTrue(ForgeRegistries.BLOCKS.containsKey(new ResourceLocation(id)) && ForgeRegistries.ITEMS.containsKey(new ResourceLocation(id)), id);
        assertTrue(ForgeRegistries.TILE_ENTITIES.containsKey(new ResourceLocation("prestige:parabox")));
    }

    @Test
    void theStartWritesTheDefaultConfiguration() throws Exception
    {
        Path config = dir.resolve("config/indlvarnprestige");
        // Even after edits by other tests the counts hold, since edit changes rewards but does not
        // add or remove them: 39 rewards, the default Settings and 27 gate rules.
        assertEquals(39, RewardCatalog.parse(Files.readString(config.resolve("rewards.json"))).all().size());
        assertEquals(RewardCatalog.GSON.toJson(new PrestigeMod.Settings()), Files.readString(config.resolve("settings.json")));
        assertEquals(27, GateRules.parse(Files.readString(config.resolve("item-gates.json"))).all().size());
    }

    @Test
    void reloadTakesTheNewCostAndKeepsTheOldConfigurationOnAnError() throws Exception
    {
        run("prestige enabled true");
        run("prestige add Dev 20");
        // The sequence checks that failed reloads keep the last good configuration: cost 7 is
        // loaded, then a broken rewards file and a broken gate file each fail to load, and the
        // final purchase still costs 7.
        edit("milestone_1", r -> r.cost = 7);
        Path file = dir.resolve("config/indlvarnprestige/rewards.json");
        String good = Files.readString(file);
        Files.writeString(file, "[{\"identifier\":\"BAD\"}]");
        assertEquals("Cannot read Prestige configuration\n", run("prestige reload"));
        // A gate that cannot be applied (a plain rule on a smelting output) refuses the new cost too.
        Path gates = dir.resolve("config/indlvarnprestige/item-gates.json");
        String rules = Files.readString(gates);
        // Inserts the new rule right after the first bracket, making it the first entry of the
        // gate array.
        Files.writeString(gates, rules.replaceFirst("\\[", "[{\"reward\":\"milestone_1\",\"items\":[\"sky_orchards:acorn_roasted_blaze\"]},"));
        RewardCatalog dearer = RewardCatalog.parse(good);
        dearer.get("milestone_1").cost = 9;
        Files.writeString(file, dearer.json());
        assertEquals("Cannot read Prestige configuration\n", run("prestige reload"));
        // The failed gate is not live either, so a failed reload applies neither file.
        assertFalse(StageGates.rules.items().contains("sky_orchards:acorn_roasted_blaze"));
        Files.writeString(gates, rules);
        Files.writeString(file, good);
        long before = points();
        run("prestige buy milestone_1");
        assertEquals(before - 7, points());
    }

    @Test
    void aLegacyFileIsImportedOnceAndMigrated() throws Exception
    {
        // Writes a compressed NBT file with a long of 7 and one unlocked reward; the first account
        // call imports it into prestige/players/<uuid>.json, recording the catalog price and
        // refund rules version 1.
        UUID id = UUID.randomUUID();
        CompoundNBT old = new CompoundNBT();
        old.func_74772_a("Prestige", 7L);
        ListNBT unlocked = new ListNBT();
        unlocked.add(StringNBT.func_229705_a_("bonsai"));
        old.func_218657_a("Unlocked", unlocked);
        CompressedStreamTools.func_74795_b(old, dir.resolve("prestige").resolve(id + ".dat").toFile());
        assertEquals(7, PrestigeMod.account(id).points);
        Account saved = RewardCatalog.GSON.fromJson(Files.readString(dir.resolve("prestige/players/" + id + ".json")), Account.class);
        assertEquals(List.of("bonsai"), new ArrayList<>(saved.unlocked));
        assertEquals(PrestigeMod.catalog.get("bonsai").cost, saved.purchaseCosts.get("bonsai"));
        assertEquals(1, saved.refundRulesVersion);
    }

    @Test
    void addAndRemoveRefuseAnOverdraft() throws Exception
    {
        long before = points();
        assertEquals("Prestige angepasst: Dev\n", run("prestige add Dev 5"));
        // After the add, the balance is before + 5, so removing before + 6 is refused and the
        // balance stays; removing 2 then leaves before + 3.
        assertEquals("Nicht genug Punkte\n", run("prestige remove Dev " + (before + 6)));
        run("prestige remove Dev 2");
        assertEquals(before + 3, points());
        // The file on disk already holds the new balance, so the change is saved as part of the
        // command.
        assertEquals(before + 3, RewardCatalog.GSON.fromJson(Files.readString(dir.resolve("prestige/players/" + dev.func_110124_au() + ".json")), Account.class).points);
        assertEquals("No player was found\n", run("prestige add Nobody 1"));
    }

    @Test
    void grantOncePaysEachSourceOnce()
    {
        long before = points();
        // The second grant for quest1 is refused, so the points rise by 3 only once and the source
        // is recorded.
        assertEquals("Punkte vergeben\n", run("prestige grant_once Dev quest1 3"));
        assertEquals("Quelle bereits eingelöst\n", run("prestige grant_once Dev quest1 3"));
        assertEquals(before + 3, points());
        assertTrue(PrestigeMod.account(dev.func_110124_au()).sources.contains("quest1"));
    }

    @Test
    void openAnswersInRedWhenDisabledAndSendsAnOpeningSnapshotWhenEnabled()
    {
        run("prestige enabled false");
        // The open subcommand answers with a refusal in a disabled world; the bare command in an
        // enabled world sends a snapshot flagged open.
        assertEquals("Prestige ist in dieser Welt nicht aktiviert.\n", run("prestige open"));
        run("prestige enabled true");
        run("prestige");
        assertTrue(snapshot().open && snapshot().enabled);
    }

    @Test
    void buyRunsThePurchaseCommandsAndPostsTheChange() throws Exception
    {
        // The purchase command runs with {player} filled in and grants 10 through a new source, so
        // buying shows nothing and changes the balance by -3 + 10.
        edit("milestone_2", r -> {
            r.cost = 3;
            r.purchaseCommands.add("prestige grant_once {player} bonus_for_2 10");
        });
        run("prestige enabled true");
        run("prestige add Dev 3");
        List<PrestigeChangedEvent> changes = new ArrayList<>();
        // The event carries the account before and after the change; only the before copy lacks
        // the reward.
        MinecraftForge.EVENT_BUS.addListener((PrestigeChangedEvent e) -> changes.add(e));
        long before = points();
        assertEquals("", run("prestige buy milestone_2"));
        assertEquals(before - 3 + 10, points());
        assertEquals(3, PrestigeMod.account(dev.func_110124_au()).purchaseCosts.get("milestone_2"));
        assertTrue(changes.get(0).after.unlocked.contains("milestone_2") && !changes.get(0).before.unlocked.contains("milestone_2"));
        // Buying an owned reward is refused with "not purchasable", and in a disabled world the
        // refusal comes before any reward check.
        assertEquals("Nicht kaufbar: milestone_2\n", run("prestige buy milestone_2"));
        run("prestige enabled false");
        assertEquals("Prestige ist in dieser Welt deaktiviert\n", run("prestige buy milestone_3"));
        // Re-enabled so later tests start from an enabled world.
        run("prestige enabled true");
    }

    @Test
    void sellCreditsTheSellPriceAndRefusesWhileADependantIsOwned() throws Exception
    {
        edit("milestone_4", r -> r.sellPrice = 1);
        edit("milestone_5", r -> {
            // milestone_5 now depends on milestone_4, so milestone_4 cannot be sold while
            // milestone_5 is owned; selling milestone_5 runs its command worth 4.
            r.parents.add("milestone_4");
            r.sellCommands.add("prestige grant_once {player} sold_5 4");
        });
        run("prestige enabled true");
        run("prestige add Dev 20");
        run("prestige buy milestone_4");
        run("prestige buy milestone_5");
        assertEquals("Zuerst abhängige Freischaltung verkaufen: milestone_5\n", run("prestige sell milestone_4"));
        long before = points();
        run("prestige sell milestone_5");
        run("prestige sell milestone_4");
        // Selling both returns milestone_5's sell price, the 4 granted by the command and
        // milestone_4's sell price of 1. The sold_5 source pays only once per launch.
        assertEquals(before + PrestigeMod.catalog.get("milestone_5").sellPrice + 4 + 1, points());
        assertEquals("Nicht freigeschaltet: milestone_4\n", run("prestige sell milestone_4"));
    }

    @Test
    void aBundledBotanyTierIsRefusedBeforeItsParentIsOwned()
    {
        run("prestige enabled true");
        run("prestige add Dev 20");
        // botany_ultra is refused until botany_elite is owned, and then bought with no output.
        assertEquals("Nicht kaufbar: botany_ultra\n", run("prestige buy botany_ultra"));
        run("prestige buy botany_elite");
        assertEquals("", run("prestige buy botany_ultra"));
    }

    @Test
    void respecRefundsThePricesPaidAndThenWaits()
    {
        run("prestige enabled true");
        run("prestige add Dev 10");
        run("prestige buy milestone_6");
        Account before = PrestigeMod.account(dev.func_110124_au());
        // The sum of the recorded purchase prices is the refund expected.
        long paid = before.purchaseCosts.values().stream().mapToLong(Integer::longValue).sum();
        run("prestige respec");
        Account after = PrestigeMod.account(dev.func_110124_au());
        // before is read after the respec, so this comparison relies on account handing out a
        // separate Account on each call.
        assertEquals(before.points + paid, after.points);
        // The cooldown ends more than 1 100 000 ms from now, so the second respec is refused.
        assertTrue(after.unlocked.isEmpty() && after.respecAfter > System.currentTimeMillis() + 1_100_000L);
        assertEquals("Zurücksetzen hat noch Abklingzeit\n", run("prestige respec"));
    }

    @Test
    void enabledIsKeptInTheWorldsSavedData() throws Exception
    {
        run("prestige enabled false");
        // info ends with the world flag, and enabling answers with its own line.
        assertTrue(run("prestige info").endsWith("| Welt aktiv: false\n"));
        assertEquals("Prestige wurde für diese Welt aktiviert.\n", run("prestige enabled true"));
        assertTrue(run("prestige info").endsWith("| Welt aktiv: true\n"));
        launch.server.save();
        // After a save, the flag is a boolean under data in world/data/belritro_prestige_mode.dat.
        CompoundNBT saved = CompressedStreamTools.func_244263_a(dir.resolve("world/data/belritro_prestige_mode.dat").toFile());
        assertTrue(saved.func_74775_l("data").func_74767_n("enabled"));
    }

    @Test
    void everyChangeSendsTheSnapshot()
    {
        run("prestige add Dev 1");
        // The snapshot sent after the add carries the account and the catalog as JSON, and is not
        // flagged open.
        assertEquals(points(), RewardCatalog.GSON.fromJson(snapshot().account, Account.class).points);
        assertEquals(PrestigeMod.catalog.all().size(), RewardCatalog.parse(snapshot().catalog).all().size());
        assertFalse(snapshot().open);
        // Cleared so that only a snapshot sent by the moves between dimensions can make the check
        // pass.
        SimpleChannel.lastDropped = null;
        dev.changeDimension(launch.server.func_71218_a(World.field_234919_h_), new net.minecraftforge.common.util.ITeleporter() {});
        dev.changeDimension(launch.server.func_241755_D_(), new net.minecraftforge.common.util.ITeleporter() {});
        assertNotNull(snapshot());
    }

    @Test
    void stagesFollowTheOwnedRewards()
    {
        run("prestige enabled true");
        run("prestige add Dev 10");
        // A reward's stage is belritro_prestige_ followed by its id; buying adds it to the stages
        // and to the player's persistent data list, and selling removes it.
        assertFalse(GameStages.stages(dev.func_110124_au()).contains("belritro_prestige_bonsai"));
        run("prestige buy bonsai");
        assertTrue(GameStages.stages(dev.func_110124_au()).contains("belritro_prestige_bonsai"));
        assertTrue(dev.getPersistentData().func_150295_c("belritroPrestigeStages", 8).toString().contains("belritro_prestige_bonsai"));
        run("prestige sell bonsai");
        assertFalse(GameStages.stages(dev.func_110124_au()).contains("belritro_prestige_bonsai"));
    }

    @Test
    void craftingRecipesOfGatedOutputsAreWrappedOnReload()
    {
        // A recipe that never matches, whose output is the V2 Parabox, added to the recipe manager
        // under test:v2.
        ICraftingRecipe v2 = new ICraftingRecipe()
        {
            public boolean func_77569_a(CraftingInventory inv, World world) { return false; }
            public ItemStack func_77572_b(CraftingInventory inv) { return func_77571_b(); }
            public boolean func_194133_a(int width, int height) { return true; }
            public ItemStack func_77571_b() { return new ItemStack(Parabox.ITEM_V2.get()); }
            public ResourceLocation func_199560_c() { return new ResourceLocation("test:v2"); }
            public IRecipeSerializer<?> func_199559_b() { return null; }
        };
        List<IRecipe<?>> recipes = new ArrayList<>(launch.server.func_199529_aN().func_199510_b());
        recipes.add(v2);
        launch.server.func_199529_aN().func_223389_a(recipes);
        run("prestige reload");
        // Reloaded twice, yet the wrapper still holds the original recipe, so a second reload does
        // not wrap a recipe that is already wrapped.
        run("prestige reload");
        RecipeStage wrapped = (RecipeStage) launch.server.func_199529_aN().func_215367_a(new ResourceLocation("test:v2")).get();
        assertEquals("belritro_prestige_parabox_two", wrapped.getStage());
        assertSame(v2, wrapped.getRecipe());
    }

    @Test
    void gatedItemsAndBlocksCannotBeUsedPlacedOrSwung()
    {
        run("prestige enabled true");
        BlockPos at = new BlockPos(3, 70, 3);
        // A gated item in hand is refused for use, use on a block, attack, left click and
        // interaction; each refusal shows one action-bar line, so five in all, and no block is
        // placed.
        dev.func_184611_a(Hand.MAIN_HAND, new ItemStack(Parabox.ITEM_V2.get()));
        shown.reset();
        assertEquals(net.minecraft.util.ActionResultType.FAIL, Interact.useItem(dev, Hand.MAIN_HAND));
        assertEquals(net.minecraft.util.ActionResultType.FAIL, Interact.useItemOn(dev, Hand.MAIN_HAND, at, Direction.UP));
        assertFalse(Interact.attack(dev, dev) || Interact.leftClick(dev, at, Direction.UP) || Interact.interact(dev, dev, Hand.MAIN_HAND));
        assertEquals("[action bar] Diesen Gegenstand oder Block musst du zuerst in Prestige freischalten.\n".repeat(5), shown.toString());
        assertTrue(dev.field_70170_p.func_180495_p(at).func_196958_f());
        dev.func_184598_c(Hand.MAIN_HAND);
        // After one tick the item use started on the hand is gone.
        ticks(1);
        assertNull(dev.func_184600_cs());
        dev.field_70170_p.func_175656_a(at, Parabox.BLOCK_V2.get().func_176223_P());
        dev.func_184611_a(Hand.MAIN_HAND, ItemStack.field_190927_a);
        // A gated block placed directly still refuses use even with an empty hand.
        assertEquals(net.minecraft.util.ActionResultType.FAIL, Interact.useItemOn(dev, Hand.MAIN_HAND, at, Direction.UP));
    }

    @Test
    void gatedArmourMovesToTheInventory()
    {
        run("prestige enabled true");
        // A gated item in the head slot is moved into the inventory within one tick.
        dev.func_184201_a(EquipmentSlotType.HEAD, new ItemStack(Parabox.ITEM_V2.get()));
        ticks(1);
        assertTrue(dev.func_184582_a(EquipmentSlotType.HEAD).func_190926_b());
        assertTrue(dev.field_71071_by.func_70431_c(new ItemStack(Parabox.ITEM_V2.get())));
    }

    static INamedContainerProvider menu(java.util.function.IntFunction<net.minecraft.inventory.container.Container> make)
    {
        // A menu provider with no title whose container is built from the window id alone.
        return new INamedContainerProvider()
        {
            public net.minecraft.util.text.ITextComponent func_145748_c_() { return null; }
            public net.minecraft.inventory.container.Container createMenu(int id, net.minecraft.entity.player.PlayerInventory inventory, net.minecraft.entity.player.PlayerEntity player) { return make.apply(id); }
        };
    }

    @Test
    void lockedMenusOfOtherModsClose()
    {
        run("prestige enabled true");
        // The locked container is closed within a tick, so the two container fields point to the
        // same object again.
        dev.func_213829_a(menu(ProjectEContainer::new));
        ticks(1);
        assertSame(dev.field_71069_bz, dev.field_71070_bA);
        BlockPos at = new BlockPos(-3, 70, -3);
        dev.field_70170_p.func_175656_a(at, Parabox.BLOCK.get().func_176223_P());
        // A heating-structure menu on a Parabox tile is not closed by the same tick.
        dev.func_213829_a(menu(id -> new HeatingStructureContainer(id, dev.field_70170_p.func_175625_s(at))));
        ticks(1);
        assertTrue(dev.field_71070_bA instanceof HeatingStructureContainer);
    }

    @Test
    void ownedRewardEffectsAreRenewed()
    {
        run("prestige enabled true");
        run("prestige add Dev 10");
        run("prestige buy swiftness");
        // Waits up to 41 ticks for swiftness to appear, then checks level 0.
        for (int i = 0; i < 41 && dev.func_70660_b(Effects.field_76424_c) == null; i++)
            ticks(1);
        assertEquals(0, dev.func_70660_b(Effects.field_76424_c).func_76458_c());
        ticks(39);
        // 39 ticks later the duration is 61, which means it was applied at 100; one more tick
        // renews it to 100.
        assertEquals(61, dev.func_70660_b(Effects.field_76424_c).func_76459_b());
        ticks(1);
        assertEquals(100, dev.func_70660_b(Effects.field_76424_c).func_76459_b());
    }

    @Test
    void aParaboxPaysItsOnlineOwnerAndTakesOnlyEnergy() throws Exception
    {
        Path settings = dir.resolve("config/indlvarnprestige/settings.json");
        String defaults = Files.readString(settings);
        // The replacements depend on the exact spacing of the default file; if they do not match,
        // the settings stay unchanged and the payout check fails.
        Files.writeString(settings, defaults.replace("\"paraboxMinutes\": 30", "\"paraboxMinutes\": 1").replace("\"paraboxEnergyPerTick\": 512", "\"paraboxEnergyPerTick\": 0"));
        run("prestige reload");
        run("prestige enabled true");
        BlockPos at = new BlockPos(8, 70, 8);
        dev.func_184611_a(Hand.MAIN_HAND, new ItemStack(Parabox.ITEM.get(), 2));
        // Places one of the two Parabox items; the tile records the player as owner, and a second
        // placement is refused while the first box stands.
        Interact.useItemOn(dev, Hand.MAIN_HAND, at, Direction.UP);
        Parabox.BoxTile box = (Parabox.BoxTile) dev.field_70170_p.func_175625_s(at);
        assertEquals(dev.func_110124_au(), box.owner());
        shown.reset();
        assertEquals(net.minecraft.util.ActionResultType.FAIL, Interact.useItemOn(dev, Hand.MAIN_HAND, at.func_177982_a(2, 0, 0), Direction.UP));
        assertEquals("Du kannst nur eine Parabox gleichzeitig platzieren.\n", shown.toString());
        dev.func_184611_a(Hand.MAIN_HAND, ItemStack.field_190927_a);
        shown.reset();
        Interact.useItemOn(dev, Hand.MAIN_HAND, at, Direction.UP);
        // With an empty hand, using the box shows its status: on, 0 FE, 0 of 60 s after the
        // one-minute setting.
        assertEquals("Parabox: AN | 0 FE | 0 / 60 s | Nur bei Online-Besitzer und Energie\n", shown.toString());
        long before = points();
        // 1200 ticks, at 20 ticks per second, are the 60 s that pay one point to the online owner.
        assertTrue(ticks(1200).contains("Parabox: +1 Prestigepunkt(e)"));
        assertEquals(before + 1, points());
        IEnergyStorage energy = box.getCapability(CapabilityEnergy.ENERGY, Direction.NORTH).orElseThrow(IllegalStateException::new);
        // The box takes all 10 000 FE offered but gives none back.
        assertEquals(10000, energy.receiveEnergy(10000, false));
        assertEquals(0, energy.extractEnergy(1000, false));
        Parabox.BoxTile loaded = new Parabox.BoxTile();
        // A round trip through a CompoundNBT into a new tile keeps the owner and the stored
        // energy.
        loaded.func_230337_a_(null, box.func_189515_b(new CompoundNBT()));
        assertEquals(dev.func_110124_au(), loaded.owner());
        assertEquals(10000, loaded.getCapability(CapabilityEnergy.ENERGY).orElseThrow(IllegalStateException::new).getEnergyStored());
        // Left-clicking breaks the box and drops its item, which frees the one-box limit for a new
        // placement.
        assertTrue(Interact.leftClick(dev, at, Direction.UP));
        assertTrue(dev.field_70170_p.entities().stream().anyMatch(e -> e instanceof ItemEntity i && i.func_92059_d().func_77973_b() == Parabox.ITEM.get()));
        dev.func_184611_a(Hand.MAIN_HAND, new ItemStack(Parabox.ITEM.get()));
        Interact.useItemOn(dev, Hand.MAIN_HAND, at.func_177982_a(2, 0, 0), Direction.UP);
        assertTrue(dev.field_70170_p.func_175625_s(at.func_177982_a(2, 0, 0)) instanceof Parabox.BoxTile);
        // Writes the default settings back for later tests.
        Files.writeString(settings, defaults);
    }

    @Test
    void ultimineNeedsOreExcavationInAnEnabledWorld()
    {
        assertEquals(1, FTBUltiminePlugin.PLUGINS.size());
        run("prestige enabled false");
        // Ultimine is open in a disabled world, closed in an enabled world until ore_excavation is
        // bought.
        assertTrue(FTBUltiminePlugin.PLUGINS.get(0).canUltimine(dev));
        run("prestige enabled true");
        assertFalse(FTBUltiminePlugin.PLUGINS.get(0).canUltimine(dev));
        run("prestige add Dev 10");
        run("prestige buy ore_excavation");
        assertTrue(FTBUltiminePlugin.PLUGINS.get(0).canUltimine(dev));
    }

    @Test
    void accessHooksAnswerByOwnership()
    {
        run("prestige enabled true");
        // In an enabled world without purchases, all three hooks refuse.
        assertFalse(ProjecteAccess.canUseEntity(dev) || FeatureAccess.canUseFlux(dev) || ModAccess.allowed(dev, "ironjetpacks"));
        run("prestige add Dev 10");
        run("prestige buy projecte");
        run("prestige buy ironjetpacks");
        // Buying the rewards opens them, and PrestigeMod.hasReward agrees with the hooks.
        assertTrue(ProjecteAccess.canUseEntity(dev) && ModAccess.allowed(dev, "ironjetpacks") && PrestigeMod.hasReward(dev.func_110124_au(), "projecte"));
        run("prestige enabled false");
        // A disabled world allows flux, and the world is enabled again for later tests.
        assertTrue(FeatureAccess.canUseFlux(dev));
        run("prestige enabled true");
    }
}
