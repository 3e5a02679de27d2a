// Stand-in for JEI's IIngredients: what a category says a recipe takes and makes (read by JEI's GUI only).
package mezz.jei.api.ingredients;

import java.util.List;

import net.minecraft.item.crafting.Ingredient;

public interface IIngredients
{
    void setInputIngredients(List<Ingredient> inputs);

    <T> void setInput(IIngredientType<T> type, T ingredient);

    <T> void setOutput(IIngredientType<T> type, T ingredient);
}
