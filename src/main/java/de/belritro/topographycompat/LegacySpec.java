/*
 * Wraps one migrated dimension description as a Gson JsonObject and offers lookups into it. The
 * JSON holds a commands array of calls and an objects array; each call has a name or method and an
 * args array, and args point to objects with a ref index. Every lookup scans its array from the
 * start.
 */
package de.belritro.topographycompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public final class LegacySpec {
    public static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    public final JsonObject data;

    public LegacySpec(String json) {
        this.data = new JsonParser().parse(json).getAsJsonObject();
        // Only format 1 is accepted; a missing or different format throws.
        if (!data.has("format") || data.get("format").getAsInt() != 1) {
            throw new IllegalArgumentException("Unknown migration format");
        }
    }

    public String json() {
        return GSON.toJson(data);
    }

    public String source() {
        return data.get("source").getAsString();
    }

    public JsonArray objects() {
        return data.getAsJsonArray("objects");
    }

    public JsonArray commands() {
        return data.getAsJsonArray("commands");
    }

    public JsonObject object(int ref) {
        return objects().get(ref).getAsJsonObject();
    }

    /**
     * Resolves a reference such as {"ref": 2} to the third element of objects.
     */
    public JsonObject object(JsonElement value) {
        return object(value.getAsJsonObject().get("ref").getAsInt());
    }

    public static String name(JsonObject call) {
        // Prefers the name field and falls back to method when name is absent.
        return call.get(call.has("name") ? "name" : "method").getAsString();
    }

    public static JsonArray args(JsonObject call) {
        return call.getAsJsonArray("args");
    }

    /**
     * Collects the object referenced by the first argument of each addGenerator command, in
     * command order.
     */
    public List<JsonObject> generators() {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : commands()) {
            if (name(e.getAsJsonObject()).equals("addGenerator")) {
                result.add(object(args(e.getAsJsonObject()).get(0)));
            }
        }
        return result;
    }

    public List<JsonObject> calls(JsonObject object, String method) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : object.getAsJsonArray("calls")) {
            if (name(e.getAsJsonObject()).equals(method)) {
                result.add(e.getAsJsonObject());
            }
        }
        return result;
    }

    public JsonArray last(JsonObject object, String method) {
        List<JsonObject> c = calls(object, method);
        // Null when no call matches; otherwise the args of the last match, so later calls override
        // earlier ones.
        return c.isEmpty() ? null : args(c.get(c.size() - 1));
    }

    public boolean has(String command) {
        for (JsonElement e : commands()) {
            if (name(e.getAsJsonObject()).equals(command)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like last, but over the top-level commands: the args of the last matching command, or null
     * if none match.
     */
    public JsonArray command(String command) {
        JsonArray found = null;
        for (JsonElement e : commands()) {
            if (name(e.getAsJsonObject()).equals(command)) {
                found = args(e.getAsJsonObject());
            }
        }
        return found;
    }
}
