// Stand-in for JEI's IRecipeRegistration: where plugins add recipes to a category.
package mezz.jei.api.registration;

import java.util.Collection;

import net.minecraft.util.ResourceLocation;

public interface IRecipeRegistration
{
    void addRecipes(Collection<?> recipes, ResourceLocation categoryUid);
}
