// Stand-in for JEI's IIngredientType: a kind of ingredient, compared by identity.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {}
