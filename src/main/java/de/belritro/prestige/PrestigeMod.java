/*
 * Keeps the server-wide prestige state: the reward catalog and settings read from config files, a
 * per-world on/off flag, and a cache of player accounts saved through a file store. Server start
 * sets the server and store and server stop clears them, so account access only works while a
 * server runs, and only on its thread. add, grantOnce, remove and action copy the cached account,
 * change the copy, save it through commit, then re-derive the player's game stages with reconcile
 * and push a snapshot with sync. reload validates the config and swaps catalog, settings and gate
 * rules together, restoring all three if reapplying them fails.
 */
package de.belritro.prestige;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.network.play.server.SPlayEntityEffectPacket;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.FolderName;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.server.FMLServerAboutToStartEvent;
import net.minecraftforge.fml.event.server.FMLServerStartedEvent;
import net.minecraftforge.fml.event.server.FMLServerStoppedEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;

@Mod(PrestigeMod.ID)
public final class PrestigeMod {
    public static final String ID = "prestige";

    /**
     * Filled from settings.json by Gson in reload, which rejects a file outside these ranges:
     * cooldown at least 0, both minute values 1 to 1440, energy per tick at least 0 and no more
     * than the capacity, and V2 points 1 to 1,000,000. The defaults pass, for example 4_069 per
     * tick is below the 200_000 capacity.
     */
    public static final class Settings {
        public boolean defaultEnabled = false;
        public boolean respecEnabled = true;
        /**
         * 20 * 60 = 1200 seconds; action multiplies it by 1000L to get milliseconds.
         */
        public int respecCooldownSeconds = 20 * 60;
        public int paraboxMinutes = 30;
        public int paraboxEnergyPerTick = 512;
        public int paraboxEnergyCapacity = 200_000;
        public int paraboxV2Minutes = 20;
        public int paraboxV2EnergyPerTick = 4_069;
        public int paraboxV2Points = 3;
    }

    /**
     * reload replaces this object instead of editing it, so code should read the field again
     * rather than keep an old reference.
     */
    public static Settings settings = new Settings();
    /**
     * Empty until reload runs at server start.
     */
    public static RewardCatalog catalog = new RewardCatalog(Collections.emptyList());
    /**
     * Null outside a running server; account throws while it is null.
     */
    private static FilesStore store;
    private static MinecraftServer server;
    /**
     * A plain HashMap, which is why account insists on the server thread; start and stop both
     * clear it.
     */
    private static final Map<UUID, Account> accounts = new HashMap<>();
    /**
     * Holds rewards.json and settings.json, both created by reload when missing.
     */
    private static final Path CONFIG = FMLPaths.CONFIGDIR.get().resolve("indlvarnprestige");

    /**
     * The common-setup listener hands UltimineIntegration.register to enqueueWork instead of
     * running it inside the listener.
     */
    public PrestigeMod() {
        Network.init();
        Parabox.register();
        MinecraftForge.EVENT_BUS.register(this);
        FMLJavaModLoadingContext.get().getModEventBus().addListener((FMLCommonSetupEvent event) ->
            event.enqueueWork(UltimineIntegration::register));
    }

    public static MinecraftServer server() {
        // Throws between server stop and the next start, so every caller of enabled, account or
        // sync fails there too.
        if (server == null) throw new IllegalStateException("No active prestige server");
        return server;
    }

    public static boolean enabled() {
        // Reads the flag stored with the active world, so it follows whichever world the server
        // has loaded.
        return WorldMode.get(server()).enabled;
    }

    /**
     * After the flag is stored, each listed player is reconciled and synced, so stages follow the
     * new mode at once; with the mode off reconcile grants every stage.
     */
    public static void mode(boolean enabled) {
        var data = WorldMode.get(server());
        data.enabled = enabled;
        data.func_76185_a();
        for (ServerPlayerEntity p : server().func_184103_al().func_181057_v()) {
            reconcile(p);
            sync(p, false);
        }
    }

    /**
     * Loads accounts lazily. When the store has no file for the id but a legacy file exists at
     * prestige/<uuid>.dat under the game directory, its "Prestige" number (negative values clamped
     * to 0) and its "Unlocked" and "Sources" string lists become a new account. Refund migration
     * runs and the result is saved at once, so the import happens only once. Any failure is
     * rethrown as IllegalStateException; computeIfAbsent then records no entry, so the next call
     * tries again.
     */
    public static Account account(UUID id) {
        if (store == null) throw new IllegalStateException("Prestige server not ready");
        if (!server().func_213162_bc()) {
            throw new IllegalStateException("Prestige account access must run on the server thread");
        }
        return accounts.computeIfAbsent(id, key -> {
            if (!store.exists(key)) {
                Path old = FMLPaths.GAMEDIR.get().resolve("prestige").resolve(key + ".dat");
                if (Files.exists(old)) {
                    try {
                        CompoundNBT tag = CompressedStreamTools.func_74797_a(old.toFile());
                        if (tag == null) throw new IOException("Empty NBT");
                        Account imported = new Account();
                        imported.points = Math.max(0, tag.func_74763_f("Prestige"));
                        // Type 8 is the NBT string tag, so the lists are read as strings.
                        var rewards = tag.func_150295_c("Unlocked", 8);
                        var sources = tag.func_150295_c("Sources", 8);
                        for (int i = 0; i < rewards.size(); i++) imported.unlocked.add(rewards.func_150307_f(i));
                        for (int i = 0; i < sources.size(); i++) imported.sources.add(sources.func_150307_f(i));
                        imported.migrateRefunds(catalog);
                        store.save(key, imported);
                        return imported;
                    } catch (Exception e) {
                        throw new IllegalStateException("Cannot import " + old, e);
                    }
                }
            }
            Account loaded = store.load(key);
            // Saves only when migrateRefunds reports that it changed something.
            if (loaded.migrateRefunds(catalog)) store.save(key, loaded);
            return loaded;
        });
    }

    /**
     * Saves before caching, so if the save throws, the cache still holds the old account and the
     * failed change never becomes visible.
     */
    private static void commit(UUID id, Account next) {
        store.save(id, next);
        accounts.put(id, next);
    }

    public static void add(UUID id, long amount) {
        Account next = account(id).copy();
        next.add(amount);
        commit(id, next);
        notifyPlayer(id);
    }

    /**
     * Returns false without saving or notifying when the account's own grantOnce refuses the
     * grant.
     */
    public static boolean grantOnce(UUID id, String source, long amount) {
        Account next = account(id).copy();
        if (!next.grantOnce(source, amount)) return false;
        commit(id, next);
        notifyPlayer(id);
        return true;
    }

    public static boolean hasReward(UUID id, String reward) {
        // While prestige is off, every reward counts as owned.
        return !enabled() || account(id).unlocked.contains(reward);
    }

    public static void remove(UUID id, long amount) {
        Account next = account(id).copy();
        // Rejects negative amounts and amounts above the balance: with 10 points, 10 leaves 0 and
        // 11 throws without any change.
        if (amount < 0 || amount > next.points) throw new IllegalArgumentException("Nicht genug Punkte");
        next.points -= amount;
        commit(id, next);
        notifyPlayer(id);
    }

    /**
     * Players who are offline get only the saved account; login reconciles and syncs them later.
     */
    private static void notifyPlayer(UUID id) {
        ServerPlayerEntity p = server().func_184103_al().func_177451_a(id);
        if (p != null) {
            reconcile(p);
            sync(p, false);
        }
    }

    /**
     * Handles a client request. "open" only sends a snapshot, even while prestige is off. buy,
     * sell and respec need prestige on. Buying projecte_world also needs
     * WorldRewardPolicy.available, and respec needs respecEnabled. Any other op throws before
     * anything is saved.
     */
    public static void action(ServerPlayerEntity player, String op, String id) {
        UUID uuid = player.func_110124_au();
        Account old = account(uuid);
        Account next = old.copy();
        if (op.equals("open")) {
            sync(player, true);
            return;
        }
        if (!enabled()) throw new IllegalArgumentException("Prestige ist in dieser Welt deaktiviert");
        if (op.equals("buy") && id.equals("projecte_world")
            && !WorldRewardPolicy.available(server().func_71262_S(),
                    server().func_213199_b(player.func_146103_bH()))) {
            throw new IllegalArgumentException("Diese Weltfreischaltung ist nur im Singleplayer verfügbar");
        }
        if (op.equals("buy")) next.buy(catalog, id);
        else if (op.equals("sell")) next.sell(catalog, id);
        else if (op.equals("respec")) {
            if (!settings.respecEnabled) throw new IllegalArgumentException("Zurücksetzen ist deaktiviert");
            // The long literal keeps the millisecond product out of int range: 1200 seconds
            // becomes 1,200,000 ms.
            next.respec(catalog, System.currentTimeMillis(), settings.respecCooldownSeconds * 1000L);
        } else throw new IllegalArgumentException("Unbekannte Aktion");
        // Commands run only after the save succeeds. A failing command is logged in commands and
        // does not undo the change.
        commit(uuid, next);
        // Comparing the unlocked sets before and after handles all three operations the same way:
        // sell commands for each reward lost, then purchase commands for each reward gained. A
        // respec can remove many rewards at once.
        for (String reward : old.unlocked) {
            if (!next.unlocked.contains(reward)) commands(player, catalog.get(reward), false);
        }
        for (String reward : next.unlocked) {
            if (!old.unlocked.contains(reward)) commands(player, catalog.get(reward), true);
        }
        reconcile(player);
        sync(player, false);
        // Listeners get copies, so changing them cannot touch the cached or saved accounts.
        MinecraftForge.EVENT_BUS.post(new PrestigeChangedEvent(player, old.copy(), next.copy()));
    }

    /**
     * A reward id missing from the catalog is skipped. Each command has {player} replaced by the
     * player's name and runs from a command source built from the player. One failing command is
     * logged and the rest still run.
     */
    private static void commands(ServerPlayerEntity p, RewardCatalog.Reward r, boolean purchase) {
        if (r == null) return;
        for (String command : purchase ? r.purchaseCommands : r.sellCommands) {
            try {
                server().func_195571_aL().func_197059_a(
                    p.func_195051_bN().func_197033_a(4).func_197031_a(),
                    command.replace("{player}", p.func_146103_bH().getName()));
            } catch (Exception e) {
                LogManager.getLogger()
                    .error("Prestige action command failed for " + r.identifier, e);
            }
        }
    }

    /**
     * With open set and prestige off, the player gets a red chat message and no snapshot.
     * Otherwise the snapshot carries the catalog filtered by world availability, the account as
     * JSON, the mode, the open flag, the parabox settings and the gate rules. That lets non-open
     * syncs tell the client when prestige is off.
     */
    public static void sync(ServerPlayerEntity p, boolean open) {
        if (open && !enabled()) {
            p.func_146105_b(new StringTextComponent("Prestige ist in dieser Welt nicht aktiviert.")
                    .func_240699_a_(TextFormatting.RED), false);
            return;
        }
        FeatureAccess.refresh(p);
        Network.send(p, new Network.Snapshot(WorldRewardPolicy.view(catalog,
                    WorldRewardPolicy.available(server().func_71262_S(),
                        server().func_213199_b(p.func_146103_bH()))).json(),
            RewardCatalog.GSON.toJson(account(p.func_110124_au())), enabled(), open,
            settings.paraboxEnergyPerTick, settings.paraboxMinutes,
            settings.paraboxV2EnergyPerTick, settings.paraboxV2Minutes,
            settings.paraboxV2Points, StageGates.rules.json()));
    }

    /**
     * Does nothing unless gamestages is loaded. While prestige is disabled, every stage is
     * granted. Only stages recorded in "belritroPrestigeStages" are ever removed, so stages
     * granted by other sources are left alone.
     */
    public static void reconcile(ServerPlayerEntity p) {
        if (!ModList.get().isLoaded("gamestages")) return;
        // A TreeSet gives a sorted order, so stages are added and stored in a stable sequence.
        Set<String> desired = new TreeSet<>();
        Account a = account(p.func_110124_au());
        for (RewardCatalog.Reward r : catalog.all()) {
            if (!enabled() || a.unlocked.contains(r.identifier))
                desired.addAll(r.stages);
        }
        // Each gate rule adds its stage when its reward is owned, or always while prestige is off.
        for (GateRules.Rule rule : StageGates.rules.all()) {
            if (!enabled() || a.unlocked.contains(rule.reward)) desired.add(rule.stage());
        }
        CompoundNBT data = p.getPersistentData();
        var old = data.func_150295_c("belritroPrestigeStages", 8);
        Set<String> existing = new HashSet<>();
        for (int i = 0; i < old.size(); i++) existing.add(old.func_150307_f(i));
        // Only the difference is applied. For example, desired {a, b} against recorded {b, c} adds
        // a, removes c and leaves b alone.
        for (String stage : desired) if (!existing.contains(stage)) stage(p, stage, true);
        for (String stage : existing) if (!desired.contains(stage)) stage(p, stage, false);
        // The recorded list is replaced by the desired set, so the next call compares against what
        // this one granted.
        var list = new ListNBT();
        for (String stage : desired) list.add(StringNBT.func_229705_a_(stage));
        data.func_218657_a("belritroPrestigeStages", list);
        StageGates.refreshCrafting(p);
    }

    private static void stage(ServerPlayerEntity p, String stage, boolean add) {
        // Names containing spaces or other characters outside this set are rejected before they
        // are joined into the command text. The exception escapes reconcile before the recorded
        // list is rewritten.
        if (!stage.matches("[a-z0-9_.:/-]+")) throw new IllegalArgumentException("Invalid stage " + stage);
        server().func_195571_aL().func_197059_a(
            p.func_195051_bN().func_197033_a(4).func_197031_a(),
            "gamestage " + (add ? "add " : "remove ") + p.func_146103_bH().getName() + " " + stage);
    }

    /**
     * Missing files are seeded first: rewards.json from the bundled default-rewards.json and
     * settings.json from a default Settings. Everything is parsed and validated before any global
     * changes, so invalid files leave the running config as it was. Any failure is rethrown as
     * IllegalStateException.
     */
    public static void reload() {
        try {
            Files.createDirectories(CONFIG);
            Path rewards = CONFIG.resolve("rewards.json");
            Path options = CONFIG.resolve("settings.json");
            if (!Files.exists(rewards)) {
                try (InputStream in = PrestigeMod.class.getResourceAsStream("/default-rewards.json")) {
                    Files.copy(in, rewards);
                }
            }
            if (!Files.exists(options)) FilesStore.write(options, RewardCatalog.GSON.toJson(new Settings()));
            String previousRewards = FilesStore.read(rewards);
            RewardCatalog candidate = TierRewards.upgrade(RewardCatalog.parse(previousRewards));
            Settings next = RewardCatalog.GSON.fromJson(FilesStore.read(options), Settings.class);
            if (next == null || next.respecCooldownSeconds < 0 || next.paraboxMinutes < 1
                || next.paraboxMinutes > 1440 || next.paraboxEnergyPerTick < 0
                || next.paraboxEnergyCapacity < next.paraboxEnergyPerTick
                || next.paraboxV2Minutes < 1 || next.paraboxV2Minutes > 1440
                || next.paraboxV2EnergyPerTick < 0
                || next.paraboxEnergyCapacity < next.paraboxV2EnergyPerTick
                || next.paraboxV2Points < 1 || next.paraboxV2Points > 1_000_000) {
                throw new IllegalArgumentException("Invalid Prestige settings");
            }
            GateRules nextGates = StageGates.load(candidate);
            // Compares normalized JSON, so the file is rewritten only when TierRewards.upgrade
            // changed content, not for formatting alone.
            if (!RewardCatalog.parse(previousRewards).json().equals(candidate.json())) {
                FilesStore.write(rewards, candidate.json());
            }
            RewardCatalog previousCatalog = catalog;
            Settings previousSettings = settings;
            GateRules previousGates = StageGates.rules;
            catalog = candidate;
            settings = next;
            StageGates.rules = nextGates;
            // Catalog, settings and gate rules are swapped together. If reapplying throws, all
            // three are restored and reapplied before the error is rethrown.
            try {
                StageGates.reapply();
            } catch (RuntimeException e) {
                catalog = previousCatalog;
                settings = previousSettings;
                StageGates.rules = previousGates;
                StageGates.reapply();
                throw e;
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read Prestige configuration", e);
        }
    }

    /**
     * Config is loaded before the server field is set. Account files for this run live under
     * prestige/players in the game directory.
     */
    @SubscribeEvent
    public void start(FMLServerAboutToStartEvent event) {
        reload();
        server = event.getServer();
        accounts.clear();
        store = new FilesStore(FMLPaths.GAMEDIR.get().resolve("prestige/players"));
    }

    /**
     * Runs at highest priority so the world's mode is set before other listeners of this event
     * read it. A null choice leaves the stored flag unchanged.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void createdWorld(FMLServerStartedEvent event) {
        var choice = WorldCreationChoice.consume(
            event.getServer().func_240776_a_(FolderName.field_237253_i_),
            event.getServer().func_71264_H());
        if (choice != null) {
            var mode = WorldMode.get(event.getServer());
            mode.enabled = choice;
            mode.func_76185_a();
        }
    }

    @SubscribeEvent
    public void stop(FMLServerStoppedEvent event) {
        // After this, server, account and enabled throw until the next start.
        accounts.clear();
        store = null;
        server = null;
        StageGates.clear();
    }

    @SubscribeEvent
    public void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getPlayer() instanceof ServerPlayerEntity p) {
            reconcile(p);
            sync(p, false);
        }
    }

    @SubscribeEvent
    public void clonePlayer(PlayerEvent.Clone event) {
        // The cloned entity gets its stages re-derived from the account.
        if (event.getPlayer() instanceof ServerPlayerEntity p) reconcile(p);
    }

    @SubscribeEvent
    public void dimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getPlayer() instanceof ServerPlayerEntity p) sync(p, false);
    }

    @SubscribeEvent
    public void tick(TickEvent.PlayerTickEvent event) {
        // Runs at the end of the tick, only while prestige is on, and only when field_70173_aa is
        // a multiple of 40. Each owned reward's effects are renewed with a 100-tick duration,
        // longer than the 40-tick gap, so they do not lapse between renewals. Effect ids that the
        // registry does not know are skipped.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayerEntity p
                && p.field_70173_aa % 40 == 0 && enabled()) {
            for (String id : account(p.func_110124_au()).unlocked) {
                RewardCatalog.Reward r = catalog.get(id);
                if (r == null) continue;
                for (RewardCatalog.Effect e : r.effects) {
                    Effect effect = ForgeRegistries.POTIONS.getValue(new ResourceLocation(e.id));
                    if (effect != null) {
                        EffectInstance current = p.func_70660_b(effect);
                        // The two boolean arguments are ambient true and visible false.
                        EffectInstance renewal = new EffectInstance(effect, 100, e.amplifier, true, false);
                        // The current amplifier is passed as -1 when the effect is absent.
                        // EffectRefresh chooses between adding the renewal and updating the
                        // existing instance. When func_199308_a reports a change on the existing
                        // instance, the updated effect is sent in an SPlayEntityEffectPacket.
                        EffectRefresh.refresh(current == null ? -1 : current.func_76458_c(), e.amplifier,
                            () -> p.func_195064_c(renewal),
                            () -> {
                                if (current.func_199308_a(renewal)) {
                                    ((ServerWorld) p.field_70170_p)
                                        .func_72863_F().func_217216_a(p,
                                            new SPlayEntityEffectPacket(p.func_145782_y(), current));
                                }
                            });
                    }
                }
            }
        }
    }
}
