// Stand-in for JEI's IJeiRuntime: what a plugin reaches once JEI runs.
package mezz.jei.api.runtime;

import mezz.jei.api.recipe.IRecipeManager;

public interface IJeiRuntime
{
    IIngredientManager getIngredientManager();

    IIngredientFilter getIngredientFilter();

    IRecipeManager getRecipeManager();
}
