/*
 * Applies a migrated preset's global rules and per-dimension specs to a running server through
 * Forge event handlers. currentPreset reads the selected preset from the global configuration,
 * currentRules finds its JSON rules in LegacyBridge.PRESETS, and dimension resolves a world's
 * LegacySpec either from a LegacyChunkGenerator or from the preset's dimension map. Server start
 * handlers apply hardcore and difficulty rules, then pick a one-time initial spawn per world;
 * player handlers run initial functions once and keep their flags across clones. Spawn locations
 * already generated are kept in each world's SpawnRecords data, and the TELEPORTING flag lets
 * travel call changeDimension without capturing that move again.
 */
package de.belritro.topographycompat;

import com.bloodnbonesgaming.topography.common.config.ConfigurationManager;
import com.bloodnbonesgaming.topography.common.config.DimensionDef;
import com.bloodnbonesgaming.topography.common.config.Preset;
import com.bloodnbonesgaming.topography.common.util.StructureHelper;
import com.bloodnbonesgaming.topography.common.util.capabilities.TopographyPlayerData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.World;
import net.minecraft.world.WorldSettings;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.server.FMLServerStartedEvent;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;

import org.apache.logging.log4j.LogManager;

@Mod.EventBusSubscriber(modid = "indlvarntopographycompat")
public final class LegacyRules {
    // Verhindert, dass der eigene Dimensionswechsel erneut abgefangen wird.
    private static final ThreadLocal<Boolean> TELEPORTING = ThreadLocal.withInitial(() -> false);

    private LegacyRules() {
    }

    static Preset currentPreset() {
        // Null while no global configuration is loaded.
        return ConfigurationManager.getGlobalConfig() == null ? null : ConfigurationManager.getGlobalConfig().getPreset();
    }

    static JsonObject currentRules() {
        Preset preset = currentPreset();
        // Null when no preset is selected; otherwise whatever LegacyBridge.PRESETS holds for the
        // preset's internalID.
        return preset == null ? null : LegacyBridge.PRESETS.get(preset.internalID);
    }

    /**
     * A server world whose chunk generator is a LegacyChunkGenerator uses that generator's own
     * spec, so terrain and rules agree. Any other world is looked up through the preset's
     * dimension map, whose path is the key into LegacyBridge.DIMENSIONS. Returns null when no
     * preset is selected or the world has no mapped path.
     */
    public static LegacySpec dimension(World world) {
        if (world instanceof ServerWorld) {
            ChunkGenerator generator = ((ServerWorld) world).func_72863_F().func_201711_g();
            if (generator instanceof LegacyChunkGenerator) {
                return ((LegacyChunkGenerator) generator).spec;
            }
        }
        Preset preset = currentPreset();
        if (preset == null) {
            return null;
        }
        String path = preset.dimensions.get(world.func_234923_W_().func_240901_a_());
        return path == null ? null : LegacyBridge.DIMENSIONS.get(path);
    }

    /**
     * True if any entry of the preset's calls array has the given name, read from its name or
     * method field as in LegacySpec.name; a null preset counts as having no rules.
     */
    static boolean rule(JsonObject preset, String name) {
        if (preset == null) {
            return false;
        }
        for (JsonElement e : preset.getAsJsonArray("calls")) {
            if (LegacySpec.name(e.getAsJsonObject()).equals(name)) {
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void serverStarting(FMLServerStartingEvent event) {
        JsonObject rules = currentRules();
        if (rules == null) {
            return;
        }
        MinecraftServer server = event.getServer();
        // Hardcore runs before the setDifficulty loop below, so an explicit setDifficulty call
        // replaces the HARD difficulty set here.
        if (rule(rules, "enableHardcore")) {
            // Das WorldSettings-Feld der Serverdaten per Reflection durch eine Hardcore-Variante ersetzen.
            Object data = server.func_240793_aU_();
            try {
                Field settings = null;
                // The settings field is found by its type, not its name: exactly one WorldSettings
                // field must exist, and zero or two matches stop server start with an
                // IllegalStateException.
                for (Field field : data.getClass().getDeclaredFields()) {
                    if (field.getType() == WorldSettings.class) {
                        if (settings != null) throw new IllegalStateException("Ambiguous level settings");
                        settings = field;
                    }
                }
                if (settings == null) throw new IllegalStateException("Cannot locate level settings");
                settings.setAccessible(true);
                WorldSettings old = (WorldSettings) settings.get(data);
                // The new settings reuse the old values from the getters and pass true,
                // Difficulty.HARD and false for the remaining positions.
                settings.set(data, new WorldSettings(old.func_234947_a_(), old.func_234953_b_(),
                        true, Difficulty.HARD, false, old.func_234957_f_(), old.func_234958_g_()));
                server.func_147139_a(Difficulty.HARD, true);
                server.func_213209_d(true);
            } catch (ReflectiveOperationException e) {
                // Reflection failures are rethrown, so the server does not start without the
                // hardcore rule.
                throw new IllegalStateException("Cannot apply hardcore preset", e);
            }
        }
        // Each setDifficulty call is applied in array order, so a later one overrides an earlier
        // one; its first argument is an integer that is converted to a Difficulty.
        for (JsonElement e : rules.getAsJsonArray("calls")) {
            JsonObject c = e.getAsJsonObject();
            if (LegacySpec.name(c).equals("setDifficulty")) {
                server.func_147139_a(Difficulty.func_151523_a(LegacySpec.args(c).get(0).getAsInt()), true);
            }
        }
        // Runs after all setDifficulty calls, so the lock applies to the final difficulty; the
        // hardcore branch makes the same call.
        if (rule(rules, "lockDifficulty")) {
            server.func_213209_d(true);
        }
    }

    /**
     * Gives each preset world without a setSpawnStructure command an initial spawn. The
     * initial-world-spawn marker in that world's SpawnRecords makes this happen only on the first
     * start that finds a spawn; worlds without a spec are skipped.
     */
    @SubscribeEvent
    public static void started(FMLServerStartedEvent event) {
        for (ServerWorld world : event.getServer().func_212370_w()) {
            LegacySpec spec = dimension(world);
            if (spec == null || spec.has("setSpawnStructure")) {
                continue;
            }
            SpawnRecords records = world.func_217481_x().func_215752_a(SpawnRecords::new, "belritro_topography_spawns");
            if (records.locations.contains("initial-world-spawn")) {
                continue;
            }
            BlockPos spawn = null;
            if (!spec.data.has("grid")) {
                for (JsonObject generator : spec.generators()) {
                    if (generator.get("type").getAsString().equals("SkyIslandGenerator")) {
                        // The island list is computed from the world seed with origin arguments 0,
                        // 0, and the spawn is the heightmap surface above the first island's
                        // center.
                        List<LegacyTerrain.Island> islands = new LegacyTerrain(spec).islandPositions(world.func_72905_C(), 0, 0, generator);
                        if (!islands.isEmpty()) {
                            spawn = world.func_205770_a(Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, islands.get(0).center);
                            break;
                        }
                    }
                }
            } else {
                // Grid worlds spawn at x 0, z 0, one block above the grid height; a height of 64
                // gives y 65.
                spawn = new BlockPos(0, spec.data.getAsJsonObject("grid").get("height").getAsInt() + 1, 0);
            }
            // When neither grid nor island gives a position, the world keeps its spawn and no
            // marker is written, so the search runs again on the next start.
            if (spawn == null) continue;
            world.func_241124_a__(spawn, 0.0F);
            // Runs the command gamerule spawnRadius 0 with a source bound to this world, so
            // players appear on the chosen block instead of scattered around it.
            event.getServer().func_195571_aL().func_197059_a(event.getServer().func_195573_aM().func_201003_a(world), "gamerule spawnRadius 0");
            records.locations.add("initial-world-spawn");
            records.func_76185_a();
        }
    }

    /**
     * Cancels every portal spawn while the current rules contain disableNetherPortal; with no
     * preset, rule returns false and portals are untouched.
     */
    @SubscribeEvent
    public static void portal(BlockEvent.PortalSpawnEvent event) {
        if (rule(currentRules(), "disableNetherPortal")) {
            event.setCanceled(true);
        }
    }

    /**
     * An overworld spec of worldType compactsky starts the compact start on every login, before
     * the once-only check. Then each addInitialPlayerFunction call is run once per player and
     * preset, with flags kept in the PlayerPersisted compound of the player's persistent data
     * under belritro_topography_ plus the preset id.
     */
    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayerEntity)) {
            return;
        }
        ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();
        JsonObject rules = currentRules();
        if (rules == null) {
            return;
        }
        Preset selected = currentPreset();
        LegacySpec starting = selected == null ? null : LegacyBridge.DIMENSIONS.get(selected.dimensions.getOrDefault(new ResourceLocation("minecraft:overworld"), ""));
        if (starting != null && starting.data.has("worldType") && starting.data.get("worldType").getAsString().equals("compactsky")) {
            // Not guarded by the once-only flag below, so this runs on each login.
            LegacyCompactStart.start(player, starting);
        }
        String key = "belritro_topography_" + rules.get("id").getAsString();
        CompoundNBT persistent = player.getPersistentData().func_74775_l("PlayerPersisted");
        // Once the preset key is set, every initial function has already succeeded and the player
        // is skipped.
        if (persistent.func_74767_n(key)) {
            return;
        }
        for (JsonElement e : rules.getAsJsonArray("calls")) {
            JsonObject c = e.getAsJsonObject();
            if (!LegacySpec.name(c).equals("addInitialPlayerFunction")) {
                continue;
            }
            String function = LegacySpec.args(c).get(0).getAsString();
            // Each function gets its own lower-cased flag, so a run that fails partway resumes
            // with the unfinished ones; preset id p1 and function Kit give
            // belritro_topography_p1_function_kit.
            String functionKey = key + "_function_" + function.toLowerCase(java.util.Locale.ROOT);
            if (persistent.func_74767_n(functionKey)) {
                continue;
            }
            try {
                LegacyFunctions.execute(player, function);
                persistent.func_74757_a(functionKey, true);
                // Written back after each function so every success is recorded even if a later
                // function fails, and in case the compound read above was not yet stored.
                player.getPersistentData().func_218657_a("PlayerPersisted", persistent);
            } catch (IllegalStateException error) {
                LogManager.getLogger().error("Preset initial content is incomplete: {}", error.getMessage());
                player.func_146105_b(new StringTextComponent("Die Startausstattung benötigt noch Inhalte aus dem ursprünglichen Modpack. Details stehen im Log."), false);
                return;
            }
        }
        // Reached only when every function succeeded now or was already flagged.
        persistent.func_74757_a(key, true);
        player.getPersistentData().func_218657_a("PlayerPersisted", persistent);
    }

    @SubscribeEvent
    public static void clonePlayer(PlayerEvent.Clone event) {
        CompoundNBT old = event.getOriginal().getPersistentData().func_74775_l("PlayerPersisted");
        CompoundNBT next = event.getPlayer().getPersistentData().func_74775_l("PlayerPersisted");
        // Only this mod's "belritro_" flags are carried over, so respawning does not rerun the
        // initial player functions.
        for (String key : old.func_150296_c()) {
            if (key.startsWith("belritro_")) {
                next.func_218657_a(key, old.func_74781_a(key).func_74737_b());
            }
        }
        // Stored back so the copied flags persist even when the new player had no PlayerPersisted
        // compound yet.
        event.getPlayer().getPersistentData().func_218657_a("PlayerPersisted", next);
    }

    /**
     * Turns the EntityEffect objects of the entity's dimension spec into attribute modifiers on
     * living entities during their update events.
     */
    @SubscribeEvent
    public static void attributes(LivingEvent.LivingUpdateEvent event) {
        LivingEntity entity = event.getEntityLiving();
        if (entity.field_70170_p.field_72995_K) {
            return;
        }
        LegacySpec spec = dimension(entity.field_70170_p);
        if (spec == null) {
            return;
        }
        for (JsonElement e : spec.objects()) {
            JsonObject effect = e.getAsJsonObject();
            if (!effect.get("type").getAsString().equals("EntityEffect")) {
                continue;
            }
            // The first argument is a period: with frequency 20 the effect is only checked when
            // the world's time value is divisible by 20, while 0 or a negative value checks on
            // every update.
            int frequency = effect.getAsJsonArray("args").get(0).getAsInt();
            if (frequency > 0 && entity.field_70170_p.func_82737_E() % frequency != 0) {
                continue;
            }
            // Effekte mit Entity-Typen gelten nur für Monster.
            if (!spec.calls(effect, "addEntityType").isEmpty() && !(entity instanceof net.minecraft.entity.monster.MonsterEntity)) {
                continue;
            }
            for (JsonObject c : spec.calls(effect, "addAttribute")) {
                JsonArray callArgs = LegacySpec.args(c);
                String old = callArgs.get(0).getAsString();
                // Two old camelCase names are mapped explicitly; any other name is only prefixed,
                // so generic.armor becomes minecraft:generic.armor.
                String id = old.equals("generic.maxHealth") ? "minecraft:generic.max_health"
                        : old.equals("generic.attackDamage") ? "minecraft:generic.attack_damage" : "minecraft:" + old;
                Attribute attribute = net.minecraftforge.registries.ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation(id));
                ModifiableAttributeInstance value = attribute == null ? null : entity.func_110148_a(attribute);
                // Unknown attributes and entities without that attribute are skipped without
                // error.
                if (value == null) continue;
                // Arguments are attribute, modifier name, amount and operation index. The UUID is
                // derived from the modifier name, so it is the same on every update and across
                // restarts, and the null check adds the modifier only once per entity; entities
                // that already carry it keep their old amount and operation.
                java.util.UUID uuid = java.util.UUID.nameUUIDFromBytes(callArgs.get(1).getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                if (value.func_111127_a(uuid) == null) {
                    value.func_233769_c_(new AttributeModifier(uuid, callArgs.get(1).getAsString(),
                            callArgs.get(2).getAsDouble(), AttributeModifier.Operation.func_220372_a(callArgs.get(3).getAsInt())));
                }
            }
        }
    }

    /**
     * Takes over travel into dimensions whose spec has captureTeleports, cancels the normal move
     * and places the entity itself. The target's spawn is the default; a bed in the target respawn
     * dimension wins, then without a spawnStructure def the first SkyIslandGenerator island,
     * otherwise a per-player spawn island that is generated once per offset and tracked in
     * SpawnRecords.
     */
    @SubscribeEvent
    public static void travel(EntityTravelToDimensionEvent event) {
        if (TELEPORTING.get()) {
            return;
        }
        if (event.getEntity().field_70170_p.field_72995_K) return;
        Entity entity = event.getEntity();
        ServerWorld target = entity.func_184102_h().func_71218_a(event.getDimension());
        if (target == null) return;
        LegacySpec spec = dimension(target);
        if (spec == null || !spec.has("captureTeleports")) return;

        BlockPos bedSpawn = null;
        if (entity instanceof ServerPlayerEntity) {
            ServerPlayerEntity player = (ServerPlayerEntity) entity;
            // Die Bettposition nur nutzen, wenn das Ziel die Respawn-Dimension des Spielers ist.
            if (event.getDimension().equals(player.func_241141_L_()) && player.func_241140_K_() != null) {
                java.util.Optional<Vector3d> bed = PlayerEntity.func_242374_a(target, player.func_241140_K_(),
                        player.func_242109_L(), player.func_241142_M_(), true);
                // An empty result leaves bedSpawn null, so the other choices below are used.
                if (bed.isPresent()) bedSpawn = new BlockPos(bed.get());
            }
        }
        Preset preset = currentPreset();
        DimensionDef def = preset == null ? null : preset.defs.get(event.getDimension().func_240901_a_());
        BlockPos spawn = target.func_241135_u_();
        if (bedSpawn != null) {
            spawn = bedSpawn;
        } else if (def == null || def.spawnStructure == null) {
            for (JsonObject generator : spec.generators()) {
                if (generator.get("type").getAsString().equals("SkyIslandGenerator")) {
                    List<LegacyTerrain.Island> islands = new LegacyTerrain(spec).islandPositions(target.func_72905_C(), 0, 0, generator);
                    if (!islands.isEmpty()) {
                        spawn = target.func_205770_a(Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, islands.get(0).center);
                        break;
                    }
                }
            }
        } else {
            // Inselversatz des Spielers relativ zur Spawnstruktur der Overworld bestimmen.
            int[] base = {0, 0};
            entity.getCapability(TopographyPlayerData.CAPABILITY_TOPOGRAPHY_PLAYER_DATA).ifPresent(data -> {
                // preset is non-null here because def was read from it.
                DimensionDef overworld = preset.defs.get(new ResourceLocation("minecraft:overworld"));
                BlockPos relative = overworld == null || overworld.spawnStructure == null ? BlockPos.field_177992_a
                        : StructureHelper.getSpawn(overworld.spawnStructure);
                // Island 0, 0 keeps offset 0, 0; otherwise island x 1000 with a structure spawn x
                // of 8 gives an offset of 992.
                if (data.getIslandX() != 0 || data.getIslandZ() != 0) {
                    base[0] = data.getIslandX() - relative.func_177958_n();
                    base[1] = data.getIslandZ() - relative.func_177952_p();
                }
            });
            SpawnRecords records = target.func_217481_x().func_215752_a(SpawnRecords::new, "belritro_topography_spawns");
            // The offset as x:z, such as 992:-16, marks whether this island already exists in the
            // target world.
            String key = base[0] + ":" + base[1];
            if (!records.locations.contains(key)) {
                spawn = StructureHelper.generateSpawnIsland(target, def, event.getDimension().func_240901_a_(),
                        new BlockPos(Math.floorDiv(base[0], 16), 0, Math.floorDiv(base[1], 16)));
                records.locations.add(key);
                records.func_76185_a();
            } else {
                // Later arrivals reuse the structure's spawn shifted by the offset and raised by
                // spawnStructureHeight.
                spawn = StructureHelper.getSpawn(def.spawnStructure).func_177982_a(base[0], def.spawnStructureHeight, base[1]);
            }
        }
        BlockPos destination = spawn;
        // Cancelled first so the default move does not also run.
        event.setCanceled(true);
        TELEPORTING.set(true);
        try {
            entity.changeDimension(target, new ITeleporter() {
                @Override
                public Entity placeEntity(Entity e, ServerWorld from, ServerWorld to, float yaw,
                                          Function<Boolean, Entity> reposition) {
                    // Forge's reposition function creates the entity in the target; it is then put
                    // at the center of the destination block, x and z plus 0.5, with the given yaw
                    // and its own pitch.
                    Entity moved = reposition.apply(false);
                    if (moved != null) {
                        moved.func_70012_b(destination.func_177958_n() + 0.5, destination.func_177956_o(),
                                destination.func_177952_p() + 0.5, yaw, moved.field_70125_A);
                    }
                    return moved;
                }
            });
        } finally {
            // Cleared in finally so an exception from changeDimension cannot leave later travel
            // events on this thread ignored.
            TELEPORTING.set(false);
        }
    }

    /**
     * Per-world set of spawn markers: initial-world-spawn from started and x:z offsets from
     * travel. It is saved as an NBT string list under locations, and duplicates collapse in the
     * set.
     */
    public static final class SpawnRecords extends WorldSavedData {
        final Set<String> locations = new HashSet<>();

        public SpawnRecords() {
            super("belritro_topography_spawns");
        }

        @Override
        public void func_76184_a(CompoundNBT nbt) {
            // Cleared first so loading replaces, rather than merges with, entries already held.
            locations.clear();
            // Tag type 8 selects string elements of the list.
            for (INBT e : nbt.func_150295_c("locations", 8)) {
                locations.add(e.func_150285_a_());
            }
        }

        @Override
        public CompoundNBT func_189551_b(CompoundNBT nbt) {
            ListNBT list = new ListNBT();
            for (String s : locations) {
                list.add(StringNBT.func_229705_a_(s));
            }
            nbt.func_218657_a("locations", list);
            return nbt;
        }
    }
}
