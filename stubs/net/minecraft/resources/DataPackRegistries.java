// Stand-in for Minecraft's DataPackRegistries: the loaded recipe manager.
package net.minecraft.resources;

import net.minecraft.item.crafting.RecipeManager;

public class DataPackRegistries
{
    private final RecipeManager recipes;

    public DataPackRegistries(RecipeManager recipes) { this.recipes = recipes; }

    /** getRecipeManager */
    public RecipeManager func_240967_e_() { return recipes; }
}
