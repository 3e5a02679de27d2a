// The stand-in's tags: data/<namespace>/tags/<kind>/<path>.json files, merged unless "replace", #references resolved.
package standin;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.tags.ITag;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

/**
 * An entry that names no registered id stays in the tag, where the game fails to load the whole
 * tag over a missing reference, and the required field of an object entry is never read, so an
 * optional entry counts like any other.
 */
public final class TagData
{
    /** kind ("blocks", "items", ...) to tag name to the raw values, "#" marking a tag reference. */
    private static final Map<String, Map<ResourceLocation, Set<String>>> RAW = new HashMap<>();
    private static final Map<String, Set<ResourceLocation>> RESOLVED = new HashMap<>();

    /** Vanilla's own tag values for the vanilla entries the stand-in registers, before the data pack's files. */
    private static final Map<String, List<String>> VANILLA = Map.of("blocks#logs", List.of("minecraft:oak_log"), "blocks#leaves", List.of("minecraft:oak_leaves"),
        "items#planks", List.of("minecraft:oak_planks", "minecraft:dark_oak_planks"), "items#wooden_trapdoors", List.of("minecraft:oak_trapdoor"));

    /** Reads every tag file of the data pack; called by the start when the data pack loads. */
    public static synchronized void load()
    {
        RAW.clear();
        RESOLVED.clear();
        VANILLA.forEach((k, v) -> RAW.computeIfAbsent(k.substring(0, k.indexOf('#')), x -> new HashMap<>()).put(new ResourceLocation(k.substring(k.indexOf('#') + 1)), new LinkedHashSet<>(v)));
        // A path found in several classpath roots is read once, from the first, where the game
        // merges that tag file from every pack.
        for (URL url : Resources.find("data", p -> p.matches("data/[^/]+/tags/.+\\.json")))
        {
            String path = Resources.path(url, "data");
            String[] parts = path.split("/", 5);
            String kind = parts[3];
            String rest = parts[4].substring(0, parts[4].length() - 5);
            int slash = rest.indexOf('/');
            if (!List.of("blocks", "items", "fluids", "entity_types").contains(kind))
            {
                kind = kind + "/" + rest.substring(0, slash);
                rest = rest.substring(slash + 1);
            }
            ResourceLocation name = new ResourceLocation(parts[1], rest);
            try (InputStreamReader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))
            {
                JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                Set<String> values = RAW.computeIfAbsent(kind, k -> new HashMap<>()).computeIfAbsent(name, k -> new LinkedHashSet<>());
                if (o.has("replace") && o.get("replace").getAsBoolean())
                    values.clear();
                for (JsonElement v : o.getAsJsonArray("values"))
                    values.add(v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString());
            }
            catch (Exception e)
            {
                throw new IllegalStateException("Cannot read tag " + path, e);
            }
        }
    }

    /** The ids in a tag, references resolved; unknown ids are kept and simply match nothing. */
    public static synchronized Set<ResourceLocation> ids(String kind, ResourceLocation tag)
    {
        return RESOLVED.computeIfAbsent(kind + "#" + tag, k -> {
            Set<ResourceLocation> out = new LinkedHashSet<>();
            collect(kind, tag, out, new LinkedHashSet<>());
            return out;
        });
    }

    private static void collect(String kind, ResourceLocation tag, Set<ResourceLocation> out, Set<ResourceLocation> seen)
    {
        if (!seen.add(tag))
            return;
        for (String v : RAW.getOrDefault(kind, Map.of()).getOrDefault(tag, Set.of()))
            if (v.startsWith("#"))
                collect(kind, new ResourceLocation(v.substring(1)), out, seen);
            else
                out.add(new ResourceLocation(v));
    }

    /** A named tag that reads the loaded data each time it is asked. */
    public static <T extends IForgeRegistryEntry<T>> ITag.INamedTag<T> named(String kind, String name, IForgeRegistry<T> registry)
    {
        ResourceLocation id = new ResourceLocation(name);
        return new ITag.INamedTag<T>()
        {
            @Override public ResourceLocation func_230234_a_() { return id; }

            @Override
            public boolean func_230235_a_(T element)
            {
                return element != null && ids(kind, id).contains(element.getRegistryName());
            }

            @Override
            public List<T> func_230236_b_()
            {
                List<T> out = new ArrayList<>();
                for (ResourceLocation r : ids(kind, id))
                    if (registry.containsKey(r))
                        out.add(registry.getValue(r));
                return out;
            }

            @Override public String toString() { return "NamedTag[" + kind + "/" + id + "]"; }
        };
    }
}
