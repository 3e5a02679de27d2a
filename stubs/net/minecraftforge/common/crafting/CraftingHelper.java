// Stand-in for Forge's CraftingHelper: an item stack from recipe JSON.
package net.minecraftforge.common.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.JsonToNBT;
import net.minecraft.util.JSONUtils;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class CraftingHelper
{
    /** {"item": id, "count": n, "nbt": SNBT text or object} */
    public static ItemStack getItemStack(JsonObject json, boolean readNBT)
    {
        ResourceLocation id = new ResourceLocation(JSONUtils.func_151200_h(json, "item"));
        if (!ForgeRegistries.ITEMS.containsKey(id))
            throw new JsonSyntaxException("Unknown item '" + id + "'");
        Item item = ForgeRegistries.ITEMS.getValue(id);
        ItemStack stack = new ItemStack(item, JSONUtils.func_151208_a(json, "count", 1));
        if (readNBT && json.has("nbt"))
            try
            {
                // The whole parsed compound becomes the stack's tag; Forge's reader moves a
                // ForgeCaps entry to the stack's capabilities instead.
                stack.func_77982_d(JsonToNBT.func_180713_a(json.get("nbt").isJsonObject() ? json.get("nbt").toString() : json.get("nbt").getAsString()));
            }
            catch (CommandSyntaxException e)
            {
                throw new JsonSyntaxException("Invalid NBT entry: " + e);
            }
        return stack;
    }
}
