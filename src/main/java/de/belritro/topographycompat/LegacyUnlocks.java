/*
 * Decides whether a preset may be used and registers an operator command that unlocks one.
 * Unlocked ids live in a JSON array in the config directory, read once on the first check into a
 * static set; the command adds to that set and rewrites the file. One preset instead asks another
 * mod's client-side class, found by reflection, and ignores the stored set.
 */
package de.belritro.topographycompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.command.Commands;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod.EventBusSubscriber(modid = "indlvarntopographycompat")
public final class LegacyUnlocks {
    /**
     * Guarded by the class lock: allowed is static synchronized, and the command writes inside
     * synchronized(LegacyUnlocks.class).
     */
    private static final Set<String> UNLOCKED = new HashSet<>();
    private static boolean loaded;

    private LegacyUnlocks() {}

    private static Path file(){ return FMLPaths.CONFIGDIR.get().resolve("indlvarntopographycompat/unlocked-presets.json"); }

    public static synchronized boolean allowed(String preset) {
        if (!loaded) {
            // Set before reading, so a failed read is not retried on later calls.
            loaded = true;
            if (Files.exists(file())) try { for (JsonElement e : new JsonParser().parse(new String(Files.readAllBytes(file()), StandardCharsets.UTF_8)).getAsJsonArray()) UNLOCKED.add(e.getAsString()); }
            catch(Exception e){ throw new IllegalStateException("Cannot read unlocked presets", e); }
        }
        if (preset.equals("sf4_13_project_tree") && ModList.get().isLoaded("prestige")) {
            // Runs only on the client; elsewhere the call yields null, which Boolean.TRUE.equals
            // treats as locked. When the other mod is not loaded, this preset falls through to the
            // stored set.
            Boolean result = DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> {
                try { Class<?> rewards = Class.forName("de.belritro.prestige.client.LocalWorldRewards"); return (Boolean) rewards.getMethod("projectEWorldUnlocked").invoke(null); }
                catch (ReflectiveOperationException e) { throw new IllegalStateException("Cannot check local ProjectE world unlock; update Prestige and Compat together", e); }
            });
            return Boolean.TRUE.equals(result);
        }
        return UNLOCKED.contains(preset);
    }

    @SubscribeEvent public static void commands(RegisterCommandsEvent event) {
        // Registers "indlvarntopography unlock <preset>" for permission level 2 and above,
        // suggesting the ids from LegacyBridge.PRESETS.
        event.getDispatcher().register(Commands.func_197057_a("indlvarntopography").requires(s -> s.func_197034_c(2))
            .then(Commands.func_197057_a("unlock").then(Commands.func_197056_a("preset", StringArgumentType.word())
                .suggests((c,b) -> { for (String id : LegacyBridge.PRESETS.keySet()) b.suggest(id); return b.buildFuture(); })
                .executes(c -> {
                    String id = StringArgumentType.getString(c, "preset");
                    // Only ids known to LegacyBridge.PRESETS can be stored, so the file holds no
                    // unknown presets written by this command.
                    if (!LegacyBridge.PRESETS.containsKey(id)) throw new IllegalArgumentException("Unknown preset " + id);
                    // Load the stored set first, then persist it sorted with the new entry
                    synchronized(LegacyUnlocks.class){ allowed(id); UNLOCKED.add(id); JsonArray values = new JsonArray(); for(String s : new TreeSet<>(UNLOCKED)) values.add(s); try { Files.createDirectories(file().getParent()); Files.write(file(), LegacySpec.GSON.toJson(values).getBytes(StandardCharsets.UTF_8)); } catch(Exception e){ throw new IllegalStateException(e); } }
                    // Returns 1 as the command's success count after reporting the unlocked id to
                    // the sender.
                    c.getSource().func_197030_a(new StringTextComponent("Preset unlocked: " + id), false); return 1;
                }))));
    }

}
