// Stand-in for Minecraft's RecipeManager: recipes grouped by type, read through the registered serializers.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.inventory.IInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Unlike Minecraft's manager, this one reads no data packs and holds only what func_223389_a is
 * given.
 */
public class RecipeManager
{
    private Map<IRecipeType<?>, Map<ResourceLocation, IRecipe<?>>> recipes = new LinkedHashMap<>();

    /** deserializeRecipe: through the serializer its "type" names */
    public static IRecipe<?> func_215377_a(ResourceLocation id, JsonObject json)
    {
        if (!json.has("type"))
            throw new JsonSyntaxException("Missing type, expected to find a string");
        String type = json.get("type").getAsString();
        IRecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(type));
        if (serializer == null)
            throw new JsonSyntaxException("Invalid or unsupported recipe type '" + type + "'");
        return serializer.func_199425_a_(id, json);
    }

    /** replaceRecipes */
    public void func_223389_a(Iterable<IRecipe<?>> all)
    {
        Map<IRecipeType<?>, Map<ResourceLocation, IRecipe<?>>> next = new LinkedHashMap<>();
        for (IRecipe<?> r : all)
        {
            Map<ResourceLocation, IRecipe<?>> byId = next.computeIfAbsent(r.func_222127_g(), t -> new LinkedHashMap<>());
            if (byId.put(r.func_199560_c(), r) != null)
                throw new IllegalStateException("Duplicate recipe ignored with ID " + r.func_199560_c());
        }
        recipes = next;
    }

    /** getRecipesForType */
    @SuppressWarnings("unchecked")
    public <C extends IInventory, T extends IRecipe<C>> List<T> func_241447_a_(IRecipeType<T> type)
    {
        return new ArrayList<>((Collection<T>) (Collection<?>) recipes.getOrDefault(type, Map.of()).values());
    }

    /** getRecipe: the first of the type that matches */
    public <C extends IInventory, T extends IRecipe<C>> Optional<T> func_215371_a(IRecipeType<T> type, C inv, World world)
    {
        // Recipes are tried in the order they were given to func_223389_a; Minecraft keeps them in
        // hash maps, so there the first of several matches follows hash order.
        return func_241447_a_(type).stream().filter(r -> r.func_77569_a(inv, world)).findFirst();
    }

    /** getRecipes */
    public Collection<IRecipe<?>> func_199510_b()
    {
        List<IRecipe<?>> all = new ArrayList<>();
        recipes.values().forEach(m -> all.addAll(m.values()));
        return all;
    }

    /** getRecipe by id */
    public Optional<? extends IRecipe<?>> func_215367_a(ResourceLocation id)
    {
        for (Map<ResourceLocation, IRecipe<?>> m : recipes.values())
            if (m.containsKey(id))
                return Optional.of(m.get(id));
        return Optional.empty();
    }

    /** getKeys */
    public java.util.stream.Stream<ResourceLocation> func_199511_d()
    {
        return recipes.values().stream().flatMap(m -> m.keySet().stream());
    }
}
