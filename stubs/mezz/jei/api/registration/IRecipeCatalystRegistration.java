// Stand-in for JEI's IRecipeCatalystRegistration: the blocks or items that make a category's recipes.
package mezz.jei.api.registration;

import net.minecraft.util.ResourceLocation;

public interface IRecipeCatalystRegistration
{
    void addRecipeCatalyst(Object catalyst, ResourceLocation... categoryUids);
}
