// Stand-in for Minecraft's JSONUtils: typed members of a JSON object, required or with a default.
package net.minecraft.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class JSONUtils
{
    private static com.google.gson.JsonElement get(JsonObject json, String key)
    {
        // Minecraft also throws JsonSyntaxException for a member of the wrong type; here Gson's
        // getAs calls decide.
        if (!json.has(key))
            throw new JsonSyntaxException("Missing " + key);
        return json.get(key);
    }

    /** getString */
    public static String func_151200_h(JsonObject json, String key) { return get(json, key).getAsString(); }

    /** getInt */
    public static int func_151203_m(JsonObject json, String key) { return get(json, key).getAsInt(); }

    /** getInt with a default */
    public static int func_151208_a(JsonObject json, String key, int fallback) { return json.has(key) ? json.get(key).getAsInt() : fallback; }

    /** getBoolean with a default */
    public static boolean func_151209_a(JsonObject json, String key, boolean fallback) { return json.has(key) ? json.get(key).getAsBoolean() : fallback; }

    /** getJsonObject */
    public static JsonObject func_152754_s(JsonObject json, String key) { return get(json, key).getAsJsonObject(); }
}
