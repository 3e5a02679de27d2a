// Stand-in for Minecraft's AdvancementManager: the data pack's advancements, data/<namespace>/advancements/<path>.json.
package net.minecraft.advancements;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

import net.minecraft.util.ResourceLocation;
import standin.Resources;

public class AdvancementManager
{
    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    /** Reads every advancement's criteria; the stand-in keeps no triggers, criteria are granted by code. */
    public void load()
    {
        advancements.clear();
        for (URL url : Resources.find("data", p -> p.matches("data/[^/]+/advancements/.+\\.json")))
        {
            String[] parts = Resources.path(url, "data").split("/", 4);
            ResourceLocation id = new ResourceLocation(parts[1], parts[3].substring(0, parts[3].length() - 5));
            try (InputStreamReader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))
            {
                advancements.put(id, new Advancement(JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("criteria").keySet()));
            }
            catch (Exception e)
            {
                throw new IllegalStateException("Cannot read advancement " + id, e);
            }
        }
    }

    /** getAdvancement: null when there is none */
    public Advancement func_192778_a(ResourceLocation id) { return advancements.get(id); }
}
