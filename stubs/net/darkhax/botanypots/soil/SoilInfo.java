// Stand-in for Botany Pots' soil recipe: {"type":"botanypots:soil","ingredient":<ingredient>,"categories":[..],
// "growthModifier":<factor on a crop's growth ticks>}.
package net.darkhax.botanypots.soil;

import java.util.HashSet;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.darkhax.botanypots.BotanyPotHelper;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class SoilInfo implements IRecipe<IInventory>
{
    private final ResourceLocation id;
    private final Ingredient ingredient;
    private final Set<String> categories = new HashSet<>();
    private final float growthModifier;

    public SoilInfo(ResourceLocation id, JsonObject json)
    {
        this.id = id;
        ingredient = Ingredient.func_199802_a(json.get("ingredient"));
        if (!json.has("categories") || !json.has("growthModifier"))
            throw new JsonSyntaxException("A soil needs categories and a growthModifier");
        for (JsonElement c : json.getAsJsonArray("categories"))
            categories.add(c.getAsString());
        growthModifier = json.get("growthModifier").getAsFloat();
    }

    public Ingredient getIngredient() { return ingredient; }

    public Set<String> getCategories() { return categories; }

    public float getGrowthModifier() { return growthModifier; }

    @Override public boolean func_77569_a(IInventory inv, World world) { return false; }

    @Override public ItemStack func_77572_b(IInventory inv) { return ItemStack.field_190927_a; }

    @Override public boolean func_194133_a(int width, int height) { return false; }

    @Override public ItemStack func_77571_b() { return ItemStack.field_190927_a; }

    @Override public ResourceLocation func_199560_c() { return id; }

    @Override public IRecipeSerializer<?> func_199559_b() { return BotanyPotHelper.SOIL_SERIALIZER; }

    @Override public IRecipeType<?> func_222127_g() { return BotanyPotHelper.SOIL_TYPE; }
}
