// Stand-in for Botany Pots' crop recipe: {"type":"botanypots:crop","seed":<ingredient>,"categories":[..],
// "growthTicks":n,"results":[<harvest entry>..]}.
package net.darkhax.botanypots.crop;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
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

public class CropInfo implements IRecipe<IInventory>
{
    private final ResourceLocation id;
    private final Ingredient seed;
    private final Set<String> categories = new HashSet<>();
    private final int growthTicks;
    private final List<HarvestEntry> results = new ArrayList<>();

    public CropInfo(ResourceLocation id, JsonObject json)
    {
        this.id = id;
        seed = Ingredient.func_199802_a(json.get("seed"));
        if (!json.has("categories") || !json.has("growthTicks") || !json.has("results"))
            throw new JsonSyntaxException("A crop needs categories, growthTicks and results");
        for (JsonElement c : json.getAsJsonArray("categories"))
            categories.add(c.getAsString());
        growthTicks = json.get("growthTicks").getAsInt();
        for (JsonElement r : json.getAsJsonArray("results"))
            results.add(new HarvestEntry(r.getAsJsonObject()));
    }

    public Ingredient getSeed() { return seed; }

    public Set<String> getCategories() { return categories; }

    public int getGrowthTicks() { return growthTicks; }

    public List<HarvestEntry> getResults() { return results; }

    @Override public boolean func_77569_a(IInventory inv, World world) { return false; }

    @Override public ItemStack func_77572_b(IInventory inv) { return ItemStack.field_190927_a; }

    @Override public boolean func_194133_a(int width, int height) { return false; }

    @Override public ItemStack func_77571_b() { return ItemStack.field_190927_a; }

    @Override public ResourceLocation func_199560_c() { return id; }

    @Override public IRecipeSerializer<?> func_199559_b() { return BotanyPotHelper.CROP_SERIALIZER; }

    @Override public IRecipeType<?> func_222127_g() { return BotanyPotHelper.CROP_TYPE; }
}
