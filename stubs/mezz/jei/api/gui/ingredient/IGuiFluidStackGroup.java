// Stand-in for JEI's IGuiFluidStackGroup: the fluid gauges of a recipe layout.
package mezz.jei.api.gui.ingredient;

import mezz.jei.api.gui.drawable.IDrawable;

import net.minecraftforge.fluids.FluidStack;

public interface IGuiFluidStackGroup
{
    void init(int slot, boolean input, int x, int y, int width, int height, int capacity, boolean showCapacity, IDrawable overlay);

    void set(int slot, FluidStack fluid);
}
