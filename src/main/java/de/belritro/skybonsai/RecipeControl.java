/*
 * Filters and extends the server's recipe list on every data-pack reload. reload registers a
 * listener that holds the event's RecipeManager. When that listener runs, apply reads or creates
 * the policy file and keeps each recipe that RecipePolicy.keep accepts. It then adds every
 * botanypots recipe file found under the config recipes folder and hands the combined set back to
 * the manager. Any failure surfaces as an IllegalStateException.
 */
package de.belritro.skybonsai;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.resources.IResourceManagerReloadListener;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;

@Mod.EventBusSubscriber(modid = "indlvarnskybonsai")
public final class RecipeControl {
    /**
     * Counts successful applies: it rises by one per completed reload and stays unchanged when
     * apply throws.
     */
    static long generation;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Lowest priority makes this handler add its listener after those added by other handlers of
     * the same event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void reload(AddReloadListenerEvent event) {
        RecipeManager manager = event.getDataPackRegistries().func_240967_e_();
        event.addListener((IResourceManagerReloadListener) resources -> apply(manager));
    }

    private static void apply(RecipeManager manager) {
        Path root = FMLPaths.CONFIGDIR.get().resolve("indlvarnskybonsai");
        try {
            Files.createDirectories(root.resolve("recipes"));
            Path file = root.resolve("recipe-control.json");
            // The default policy is written only when the file is missing, so later edits survive
            // reloads; it allows the indlvarnskybonsai and kubejs namespaces and no single recipe
            // ids.
            if (!Files.exists(file)) {
                Files.write(file, GSON.toJson(new RecipePolicy()).getBytes(StandardCharsets.UTF_8));
            }
            RecipePolicy policy;
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                policy = GSON.fromJson(reader, RecipePolicy.class);
            }
            // Gson yields null for an empty file and leaves a field null when the JSON sets it to
            // null, while omitted fields keep the defaults from RecipePolicy.
            if (policy == null || policy.allowedNamespaces == null || policy.allowedRecipes == null) {
                throw new IllegalArgumentException("Invalid recipe-control.json");
            }
            // Drop Botany Pots recipes that the policy does not allow, keep everything else
            Map<ResourceLocation, IRecipe<?>> kept = new LinkedHashMap<>();
            int removed = 0;
            for (IRecipe<?> recipe : manager.func_199510_b()) {
                IRecipeSerializer<?> recipeSerializer = recipe.func_199559_b();
                ResourceLocation serializer = recipeSerializer == null ? null : recipeSerializer.getRegistryName();
                // A recipe with no serializer, or a serializer without a registry name, is judged
                // by the string form of its type instead.
                if (policy.keep(recipe.func_199560_c().toString(),
                        serializer == null ? String.valueOf(recipe.func_222127_g()) : serializer.toString())) {
                    kept.put(recipe.func_199560_c(), recipe);
                } else {
                    removed++;
                }
            }
            List<Path> files = new ArrayList<>();
            try (Stream<Path> stream = Files.walk(root.resolve("recipes"))) {
                stream.filter(p -> p.toString().endsWith(".json") && Files.isRegularFile(p)).sorted().forEach(files::add);
            }
            for (Path recipeFile : files) {
                // The recipe id is the path below the recipes folder without the ".json" suffix
                String name = root.resolve("recipes").relativize(recipeFile).toString().replace('\\', '/');
                // Example: recipes/crops/wheat.json becomes crops/wheat and then
                // indlvarnskybonsai:crops/wheat; the filter guarantees the five cut characters are
                // ".json".
                name = name.substring(0, name.length() - 5);
                ResourceLocation id = new ResourceLocation("indlvarnskybonsai", name);
                try (Reader reader = Files.newBufferedReader(recipeFile, StandardCharsets.UTF_8)) {
                    JsonObject json = GSON.fromJson(reader, JsonObject.class);
                    // Only types in the botanypots namespace are accepted, and one bad file fails
                    // the whole reload.
                    if (json == null || !json.has("type") || !json.get("type").getAsString().startsWith("botanypots:")) {
                        throw new IllegalArgumentException("Expected a botanypots recipe: " + recipeFile);
                    }
                    // A file whose id matches a kept recipe replaces it, because the map holds one
                    // recipe per id.
                    kept.put(id, RecipeManager.func_215377_a(id, json));
                }
            }
            // The manager receives nothing until every file has parsed, so an earlier exception
            // leaves it unchanged.
            manager.func_223389_a(kept.values());
            generation++;
            LogManager.getLogger().info("Sky Bonsai removed {} external Botany Pots recipes and loaded {} explicit config recipes", removed, files.size());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load Sky Bonsai recipe configuration in " + root, e);
        }
    }
}
