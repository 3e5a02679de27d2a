// Stand-in for JEI's runtime: once the client has joined a world, starts every @JeiPlugin class and keeps the
// ingredient list and the recipe categories; JEI's GUI is not stood in.
package mezz.jei.runtime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IIngredientFilter;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.ingredients.IngredientFilter;

import net.darkhax.botanypots.addons.jei.CropWrapper;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Launch;

public final class JeiRuntime implements IJeiRuntime, IIngredientManager, IIngredientFilter, IRecipeManager,
    IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration, IJeiHelpers, IGuiHelper
{
    /** The other mods' plugins, which the scan of the project's classes does not reach. */
    public static final List<Class<? extends IModPlugin>> STAND_IN_PLUGINS = new ArrayList<>(List.of(CropWrapper.Plugin.class));
    private static final IDrawable DRAWN = new IDrawable() {};
    private static JeiRuntime current;
    /** The plugins, made once as JEI does at load; each world joined gets a new runtime. */
    private static List<IModPlugin> plugins;

    private final IngredientFilter ingredientFilter = new IngredientFilter();
    private final Map<ResourceLocation, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    private final Map<ResourceLocation, List<Object>> recipes = new LinkedHashMap<>();
    private final Set<Object> hidden = Collections.newSetFromMap(new IdentityHashMap<>());

    /** The runtime of the last world joined, or null. */
    public static JeiRuntime current() { return current; }

    /** Lists every item, lets each plugin register, then hands each the runtime (Launch.ON_CLIENT_JOIN, at each world joined). */
    public static void start(Launch launch)
    {
        if (plugins == null)
        {
            plugins = new ArrayList<>();
            List<Class<?>> classes = new ArrayList<>(launch.annotated(JeiPlugin.class));
            classes.addAll(STAND_IN_PLUGINS);
            try
            {
                for (Class<?> c : classes)
                    plugins.add((IModPlugin) c.getDeclaredConstructor().newInstance());
            }
            catch (ReflectiveOperationException e)
            {
                throw new IllegalStateException("Cannot start a JEI plugin", e);
            }
        }
        JeiRuntime runtime = current = new JeiRuntime();
        List<ItemStack> items = new ArrayList<>();
        for (Item item : ForgeRegistries.ITEMS)
            if (!new ItemStack(item).func_190926_b())
                items.add(new ItemStack(item));
        runtime.ingredientFilter.add(VanillaTypes.ITEM, items);
        // Only four plugin phases run in this stub; JEI also calls others, such as the subtype and
        // GUI handler registrations.
        plugins.forEach(p -> p.registerCategories(runtime));
        plugins.forEach(p -> p.registerRecipes(runtime));
        plugins.forEach(p -> p.registerRecipeCatalysts(runtime));
        plugins.forEach(p -> p.onRuntimeAvailable(runtime));
    }

    @Override public IIngredientManager getIngredientManager() { return this; }

    @Override public IIngredientFilter getIngredientFilter() { return this; }

    @Override public IRecipeManager getRecipeManager() { return this; }

    @Override public <V> Collection<V> getAllIngredients(IIngredientType<V> type) { return ingredientFilter.all(type); }

    @Override public <V> void addIngredientsAtRuntime(IIngredientType<V> type, Collection<V> ingredients) { ingredientFilter.add(type, ingredients); }

    @Override public <V> void removeIngredientsAtRuntime(IIngredientType<V> type, Collection<V> ingredients) { ingredientFilter.remove(type, ingredients); }

    /**
     * Always empty in this stub, unlike JEI, which returns the text typed in its ingredient list's
     * search box.
     */
    @Override public String getFilterText() { return ""; }

    @Override
    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> getRecipeCategory(ResourceLocation uid) { return (IRecipeCategory<T>) categories.get(uid); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(IRecipeCategory<T> category)
    {
        List<T> out = new ArrayList<>();
        for (Object r : recipes.getOrDefault(category.getUid(), List.of()))
            if (!hidden.contains(r))
                out.add((T) r);
        return out;
    }

    /**
     * The category uid is ignored, so a hidden recipe drops out of every category, unlike JEI,
     * which hides it only in the named one.
     */
    @Override public <T> void hideRecipe(T recipe, ResourceLocation categoryUid) { hidden.add(recipe); }

    @Override public <T> void addRecipe(T recipe, ResourceLocation categoryUid) { addRecipes(List.of(recipe), categoryUid); }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added)
    {
        for (IRecipeCategory<?> c : added)
            categories.put(c.getUid(), c);
    }

    @Override public IJeiHelpers getJeiHelpers() { return this; }

    @Override public void addRecipes(Collection<?> added, ResourceLocation categoryUid) { recipes.computeIfAbsent(categoryUid, k -> new ArrayList<>()).addAll(added); }

    /** The catalysts of each category, in the order added. */
    public final Map<ResourceLocation, List<Object>> catalysts = new HashMap<>();

    @Override
    public void addRecipeCatalyst(Object catalyst, ResourceLocation... categoryUids)
    {
        for (ResourceLocation uid : categoryUids)
            catalysts.computeIfAbsent(uid, k -> new ArrayList<>()).add(catalyst);
    }

    @Override public IGuiHelper getGuiHelper() { return this; }

    /**
     * Width and height are ignored and every drawable is the same empty object, unlike JEI, whose
     * blank drawable has the asked size.
     */
    @Override public IDrawable createBlankDrawable(int width, int height) { return DRAWN; }

    @Override public <V> IDrawable createDrawableIngredient(V ingredient) { return DRAWN; }
}
