// The stand-in's language table: assets/<namespace>/lang/en_us.json files on the classpath, read once.
package standin;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Only en_us, read once from the classpath; the game layers the chosen language over en_us from
 * resource packs.
 */
public final class Lang
{
    private static Map<String, String> table;

    public static synchronized String get(String key)
    {
        if (table == null)
        {
            table = new HashMap<>();
            for (URL url : Resources.find("assets", p -> p.endsWith("/lang/en_us.json")))
                try (InputStreamReader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))
                {
                    JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                    o.entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
                }
                catch (Exception e)
                {
                    throw new IllegalStateException("Cannot read " + url, e);
                }
        }
        return table.getOrDefault(key, key);
    }
}
