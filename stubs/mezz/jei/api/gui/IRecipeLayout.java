// Stand-in for JEI's IRecipeLayout: the slots of a recipe shown in JEI's GUI.
package mezz.jei.api.gui;

import mezz.jei.api.gui.ingredient.IGuiFluidStackGroup;
import mezz.jei.api.gui.ingredient.IGuiItemStackGroup;

public interface IRecipeLayout
{
    IGuiItemStackGroup getItemStacks();

    IGuiFluidStackGroup getFluidStacks();
}
