// Stand-in for JEI's IIngredientFilter: the text the ingredient list is filtered by.
package mezz.jei.api.runtime;

public interface IIngredientFilter
{
    String getFilterText();
}
