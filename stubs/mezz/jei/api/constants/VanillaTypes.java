// Stand-in for JEI's VanillaTypes: the ingredient types of item and fluid stacks.
package mezz.jei.api.constants;

import mezz.jei.api.ingredients.IIngredientType;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public final class VanillaTypes
{
    public static final IIngredientType<ItemStack> ITEM = new IIngredientType<>() {};
    public static final IIngredientType<FluidStack> FLUID = new IIngredientType<>() {};
}
