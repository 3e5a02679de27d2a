// Stand-in for DFU's JsonOps: the ops of Gson's JSON tree.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class JsonOps implements DynamicOps<JsonElement>
{
    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() {}

    @Override public JsonElement empty() { return JsonNull.INSTANCE; }

    @Override public JsonElement emptyMap() { return new JsonObject(); }

    @Override public JsonElement createString(String value) { return new JsonPrimitive(value); }

    @Override public JsonElement createNumeric(Number value) { return new JsonPrimitive(value); }

    @Override public JsonElement createBoolean(boolean value) { return new JsonPrimitive(value); }

    @Override
    public DataResult<String> getStringValue(JsonElement input)
    {
        return input.isJsonPrimitive() && input.getAsJsonPrimitive().isString() ? DataResult.success(input.getAsString()) : DataResult.error("Not a string: " + input);
    }

    @Override
    public DataResult<Number> getNumberValue(JsonElement input)
    {
        // DFU's JsonOps also reads a JSON boolean as 1 or 0, but here it gives an error.
        return input.isJsonPrimitive() && input.getAsJsonPrimitive().isNumber() ? DataResult.success(input.getAsNumber()) : DataResult.error("Not a number: " + input);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(JsonElement input)
    {
        return input.isJsonPrimitive() && input.getAsJsonPrimitive().isBoolean() ? DataResult.success(input.getAsBoolean()) : DynamicOps.super.getBooleanValue(input);
    }

    @Override
    public DataResult<JsonElement> get(JsonElement input, String key)
    {
        return input.isJsonObject() && input.getAsJsonObject().has(key) ? DataResult.success(input.getAsJsonObject().get(key)) : DataResult.error("No key " + key + " in " + input);
    }

    @Override
    public JsonElement set(JsonElement map, String key, JsonElement value)
    {
        // The object is changed in place, whereas DFU's JsonOps copies the entries into a new
        // object.
        JsonObject o = map.isJsonObject() ? map.getAsJsonObject() : new JsonObject();
        o.add(key, value);
        return o;
    }

    @Override public String toString() { return "JSON"; }
}
