/*
 * Keeps a client-side background choice of 0, 1 or 2, loaded lazily from a JSON file in the config
 * directory and cached in a static field. background() reads the file only on the first call;
 * cycle() advances the value, writes it back and then updates the cache.
 */
package de.belritro.prestige.client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.belritro.prestige.FilesStore;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

public final class ClientPreferences {
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("indlvarnprestige/client.json");
    private static Integer background;

    private ClientPreferences() {}

    public static int background() {
        if (background == null) {
            background = 0;
            try {
                // A missing file or any parse failure leaves 0; floorMod keeps stored values in
                // range, so -1 becomes 2 and 5 becomes 2.
                if (Files.exists(FILE))
                    background = Math.floorMod(new JsonParser().parse(FilesStore.read(FILE)).getAsJsonObject()
                            .get("background").getAsInt(), 3);
            } catch (Exception ignored) {
                background = 0;
            }
        }
        return background;
    }

    public static void cycle() {
        // Wraps 2 back to 0; the file is written before the cache changes.
        int next = (background() + 1) % 3;
        JsonObject data = new JsonObject();
        data.addProperty("background", next);
        FilesStore.write(FILE, data.toString());
        background = next;
    }
}
