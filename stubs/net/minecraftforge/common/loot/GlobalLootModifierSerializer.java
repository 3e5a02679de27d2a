// Stand-in for Forge's GlobalLootModifierSerializer: reads a loot modifier from data/<namespace>/loot_modifiers.
package net.minecraftforge.common.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.loot.conditions.ILootCondition;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class GlobalLootModifierSerializer<T extends LootModifier> extends ForgeRegistryEntry<GlobalLootModifierSerializer<?>>
{
    public abstract T read(ResourceLocation name, JsonObject json, ILootCondition[] conditions);

    public abstract JsonObject write(T instance);

    /** The conditions as JSON; the stand-in reads and writes only modifiers without conditions. */
    public JsonObject makeConditions(ILootCondition[] conditions)
    {
        if (conditions.length > 0)
            throw new UnsupportedOperationException("Loot conditions are not stood in");
        JsonObject json = new JsonObject();
        json.add("conditions", new JsonArray());
        return json;
    }
}
