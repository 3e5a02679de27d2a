// Stand-in for Minecraft's IRecipeType: recipe groups by name.
package net.minecraft.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public interface IRecipeType<T extends IRecipe<?>>
{
    /** Every registered type by name. */
    Map<ResourceLocation, IRecipeType<?>> TYPES = new LinkedHashMap<>();

    /** CRAFTING, SMELTING */
    IRecipeType<ICraftingRecipe> field_222149_a = func_222147_a("crafting");
    /**
     * Only these two exist here; Minecraft also has blasting, smoking, campfire_cooking,
     * stonecutting and smithing.
     */
    IRecipeType<FurnaceRecipe> field_222150_b = func_222147_a("smelting");

    /** register */
    static <T extends IRecipe<?>> IRecipeType<T> func_222147_a(String key)
    {
        ResourceLocation id = new ResourceLocation(key);
        IRecipeType<T> type = new IRecipeType<>()
        {
            @Override public String toString() { return key; }
        };
        TYPES.put(id, type);
        return type;
    }
}
