// Stand-in for Minecraft's CookingRecipeSerializer: ingredient, result id, experience and cooking time.
package net.minecraft.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class CookingRecipeSerializer<T extends AbstractCookingRecipe> extends ForgeRegistryEntry<IRecipeSerializer<?>> implements IRecipeSerializer<T>
{
    public interface IFactory<T> { T create(ResourceLocation id, String group, Ingredient ingredient, ItemStack result, float experience, int cookTime); }

    private final IFactory<T> factory;
    private final int defaultCookTime;

    public CookingRecipeSerializer(IFactory<T> factory, int defaultCookTime)
    {
        this.factory = factory;
        this.defaultCookTime = defaultCookTime;
    }

    @Override
    public T func_199425_a_(ResourceLocation id, JsonObject json)
    {
        String group = json.has("group") ? json.get("group").getAsString() : "";
        Ingredient ingredient = Ingredient.func_199802_a(json.get("ingredient"));
        if (!json.has("result"))
            throw new JsonSyntaxException("Missing result, expected to find a string or object");
        // Minecraft reads an object result as a full item stack with a count, but this stub reads
        // only its item, so the result count is always 1.
        String name = json.get("result").isJsonObject() ? json.getAsJsonObject("result").get("item").getAsString() : json.get("result").getAsString();
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(name));
        if (item == null || new ItemStack(item).func_190926_b())
            throw new IllegalStateException("Item: " + name + " does not exist");
        float xp = json.has("experience") ? json.get("experience").getAsFloat() : 0.0F;
        int time = json.has("cookingtime") ? json.get("cookingtime").getAsInt() : defaultCookTime;
        return factory.create(id, group, ingredient, new ItemStack(item), xp, time);
    }

    @Override
    public T func_199426_a_(ResourceLocation id, PacketBuffer buffer) { throw new UnsupportedOperationException("Cooking recipes are not sent over the network here"); }

    @Override
    public void func_199427_a_(PacketBuffer buffer, T recipe) { throw new UnsupportedOperationException("Cooking recipes are not sent over the network here"); }
}
