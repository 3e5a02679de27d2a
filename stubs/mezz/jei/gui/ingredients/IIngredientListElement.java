// Stand-in for JEI's internal IIngredientListElement: one entry of the ingredient list.
package mezz.jei.gui.ingredients;

public interface IIngredientListElement<V>
{
    V getIngredient();
}
