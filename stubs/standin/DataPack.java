// The stand-in's data pack: every data/** on the classpath; recipes through the registered serializers, tags, block loot tables, then the reload listeners.
package standin;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import net.minecraft.block.BlockState;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.loot.conditions.ILootCondition;
import net.minecraft.resources.DataPackRegistries;
import net.minecraft.resources.IFutureReloadListener;
import net.minecraft.resources.IResourceManager;
import net.minecraft.resources.IResourceManagerReloadListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.state.Property;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.GlobalLootModifierSerializer;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class DataPack
{
    private static final Logger LOGGER = LogManager.getLogger();
    private static final IResourceManager RESOURCES = new IResourceManager() {};

    /** Loads tags and recipes, then posts AddReloadListenerEvent and runs its listeners: server start and /reload. */
    public static void load(MinecraftServer server)
    {
        TagData.load();
        lootModifiers();
        blockLoot();
        server.func_191949_aK().load();
        RecipeManager manager = new RecipeManager();
        manager.func_223389_a(recipes());
        AddReloadListenerEvent event = new AddReloadListenerEvent(new DataPackRegistries(manager));
        MinecraftForge.EVENT_BUS.post(event);
        // Only listeners that are IResourceManagerReloadListener run, one after another on this
        // thread; the game runs every reload listener, other IFutureReloadListener kinds included.
        for (IFutureReloadListener l : event.getListeners())
            if (l instanceof IResourceManagerReloadListener r)
                r.func_195410_a(RESOURCES);
        // Only a reload whose listeners all succeed replaces the server's recipes, as the game keeps the old data.
        server.setRecipeManager(manager);
    }

    /** The global loot modifiers that data/forge/loot_modifiers/global_loot_modifiers.json lists, in order. */
    public static final List<LootModifier> LOOT_MODIFIERS = new ArrayList<>();

    private static void lootModifiers()
    {
        LOOT_MODIFIERS.clear();
        // Appends the entries of every such file in turn and ignores a "replace" field, where
        // Forge's loader clears the entries gathered so far when a file sets it.
        for (URL list : Resources.find("data", p -> p.equals("data/forge/loot_modifiers/global_loot_modifiers.json")))
            for (JsonElement entry : read(list).getAsJsonArray("entries"))
            {
                ResourceLocation id = new ResourceLocation(entry.getAsString());
                try
                {
                    URL file = Resources.find("data", p -> p.equals("data/" + id.func_110624_b() + "/loot_modifiers/" + id.func_110623_a() + ".json")).get(0);
                    JsonObject json = read(file);
                    if (json.getAsJsonArray("conditions").size() > 0)
                        throw new IllegalArgumentException("Loot conditions are not stood in");
                    GlobalLootModifierSerializer<?> s = ForgeRegistries.LOOT_MODIFIER_SERIALIZERS.getValue(new ResourceLocation(json.get("type").getAsString()));
                    LOOT_MODIFIERS.add(s.read(id, json, new ILootCondition[0]));
                }
                catch (Exception e)
                {
                    LOGGER.error("Could not load loot modifier {}", id, e);
                }
            }
    }

    /** The block loot tables, data/<namespace>/loot_tables/blocks/<path>.json, by block id. */
    private static final Map<ResourceLocation, JsonObject> BLOCK_LOOT = new HashMap<>();

    private static void blockLoot()
    {
        BLOCK_LOOT.clear();
        for (URL url : Resources.find("data", p -> p.matches("data/[^/]+/loot_tables/blocks/.+\\.json")))
        {
            String[] parts = Resources.path(url, "data").split("/", 5);
            BLOCK_LOOT.put(new ResourceLocation(parts[1], parts[4].substring(0, parts[4].length() - 5)), read(url));
        }
    }

    /**
     * A block's drops by its loot table, none without one: each pool rolls "rolls" times, and each roll takes one of
     * its minecraft:item entries whose minecraft:block_state_property conditions hold, counted by minecraft:set_count.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static List<ItemStack> blockDrops(BlockState state, Random random)
    {
        List<ItemStack> drops = new ArrayList<>();
        // Looks the table up by the block's registry name, while the game asks the block for its
        // loot table, which block properties can point elsewhere or turn off.
        JsonObject table = BLOCK_LOOT.get(state.func_177230_c().getRegistryName());
        if (table == null)
            return drops;
        // Pool conditions are not checked, and "rolls" must be a plain integer, where the game
        // also reads a range object.
        for (JsonElement pool : table.getAsJsonArray("pools"))
            for (int roll = 0; roll < pool.getAsJsonObject().get("rolls").getAsInt(); roll++)
            {
                List<JsonObject> entries = new ArrayList<>();
                for (JsonElement e : pool.getAsJsonObject().getAsJsonArray("entries"))
                {
                    boolean holds = true;
                    if (e.getAsJsonObject().has("conditions"))
                        for (JsonElement c : e.getAsJsonObject().getAsJsonArray("conditions"))
                            for (Map.Entry<String, JsonElement> p : c.getAsJsonObject().getAsJsonObject("properties").entrySet())
                            {
                                Property property = state.func_177230_c().func_176194_O().func_185920_a(p.getKey());
                                holds &= property != null && property.func_177702_a(state.func_177229_b(property)).equals(p.getValue().getAsString());
                            }
                    if (holds)
                        entries.add(e.getAsJsonObject());
                }
                if (entries.isEmpty())
                    continue;
                // Picks uniformly and ignores any "weight", unlike the game, which picks among
                // entries by weight.
                JsonObject entry = entries.get(random.nextInt(entries.size()));
                int count = 1;
                if (entry.has("functions"))
                    for (JsonElement f : entry.getAsJsonArray("functions"))
                        count = f.getAsJsonObject().get("count").getAsInt();
                drops.add(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(entry.get("name").getAsString())), count));
            }
        return drops;
    }

    private static JsonObject read(URL url)
    {
        try (InputStreamReader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))
        {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
        catch (java.io.IOException e)
        {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Every data/<namespace>/recipes/<path>.json; a recipe that fails to parse is logged and skipped, as the game does. */
    static List<IRecipe<?>> recipes()
    {
        List<IRecipe<?>> out = new ArrayList<>();
        // Ids whose path starts with an underscore are parsed like any other recipe, where Forge's
        // recipe loading skips them.
        for (URL url : Resources.find("data", p -> p.matches("data/[^/]+/recipes/.+\\.json")))
        {
            String path = Resources.path(url, "data");
            String[] parts = path.split("/", 4);
            ResourceLocation id = new ResourceLocation(parts[1], parts[3].substring(0, parts[3].length() - 5));
            try (InputStreamReader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))
            {
                JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
                if (conditionsMet(json))
                    out.add(RecipeManager.func_215377_a(id, json));
            }
            catch (Exception e)
            {
                LOGGER.error("Parsing error loading recipe {}", id, e);
            }
        }
        return out;
    }

    /** Forge's recipe conditions: a recipe whose "conditions" do not all hold is left out; forge:mod_loaded is the one known. */
    private static boolean conditionsMet(JsonObject json)
    {
        if (json.has("conditions"))
            for (JsonElement e : json.getAsJsonArray("conditions"))
            {
                JsonObject c = e.getAsJsonObject();
                // Forge also knows types such as forge:not, forge:and, forge:item_exists and
                // forge:tag_empty; here they throw, and recipes() then logs and drops the recipe.
                if (!c.get("type").getAsString().equals("forge:mod_loaded"))
                    throw new JsonSyntaxException("Unknown condition type: " + c.get("type").getAsString());
                if (!ModList.get().isLoaded(c.get("modid").getAsString()))
                    return false;
            }
        return true;
    }
}
