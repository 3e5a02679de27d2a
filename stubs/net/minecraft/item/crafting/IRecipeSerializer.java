// Stand-in for Minecraft's IRecipeSerializer: reads a recipe from JSON and from a packet buffer.
package net.minecraft.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

public interface IRecipeSerializer<T extends IRecipe<?>> extends IForgeRegistryEntry<IRecipeSerializer<?>>
{
    /** SMELTING */
    CookingRecipeSerializer<FurnaceRecipe> field_222171_o = register("smelting", new CookingRecipeSerializer<>(FurnaceRecipe::new, 200));

    /** read */
    T func_199425_a_(ResourceLocation id, JsonObject json);

    /** read from a packet */
    T func_199426_a_(ResourceLocation id, PacketBuffer buffer);

    /** write to a packet */
    void func_199427_a_(PacketBuffer buffer, T recipe);

    private static <S extends IRecipeSerializer<T>, T extends IRecipe<?>> S register(String key, S serializer)
    {
        serializer.setRegistryName(new ResourceLocation(key));
        ForgeRegistries.RECIPE_SERIALIZERS.register(serializer);
        return serializer;
    }
}
