// Stand-in for JEI's IRecipeCategory: a kind of recipe that JEI shows; the drawing parts do nothing here.
package mezz.jei.api.recipe.category;

import com.mojang.blaze3d.matrix.MatrixStack;

import mezz.jei.api.gui.IRecipeLayout;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.ingredients.IIngredients;

import net.minecraft.util.ResourceLocation;

public interface IRecipeCategory<T>
{
    ResourceLocation getUid();

    Class<? extends T> getRecipeClass();

    String getTitle();

    /**
     * Null by default here; JEI requires each category to supply a background.
     */
    default IDrawable getBackground() { return null; }

    default IDrawable getIcon() { return null; }

    default void setIngredients(T recipe, IIngredients ingredients) {}

    default void setRecipe(IRecipeLayout layout, T recipe, IIngredients ingredients) {}

    default void draw(T recipe, MatrixStack matrix, double mouseX, double mouseY) {}
}
