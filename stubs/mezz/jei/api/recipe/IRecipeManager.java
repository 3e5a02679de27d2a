// Stand-in for JEI's IRecipeManager: the registered categories and their recipes, hidden and added at runtime.
package mezz.jei.api.recipe;

import java.util.List;

import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.util.ResourceLocation;

public interface IRecipeManager
{
    /** The category with this uid, or null. */
    <T> IRecipeCategory<T> getRecipeCategory(ResourceLocation uid);

    /** The category's recipes that are not hidden. */
    <T> List<T> getRecipes(IRecipeCategory<T> category);

    <T> void hideRecipe(T recipe, ResourceLocation categoryUid);

    <T> void addRecipe(T recipe, ResourceLocation categoryUid);
}
