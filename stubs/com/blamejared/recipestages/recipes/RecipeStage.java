// Stand-in for RecipeStages' RecipeStage: a crafting recipe wrapped with the game stage that unlocks it; it crafts
// as its recipe does (who crafts is not known to a recipe here, so the stage is not checked).
package com.blamejared.recipestages.recipes;

import net.minecraft.inventory.CraftingInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.ICraftingRecipe;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class RecipeStage implements ICraftingRecipe
{
    private final ResourceLocation id;
    private final String stage;
    private final IRecipe<CraftingInventory> recipe;
    private final boolean shapeless;

    @SuppressWarnings("unchecked")
    public RecipeStage(ResourceLocation id, String stage, IRecipe<?> recipe, boolean shapeless)
    {
        this.id = id;
        this.stage = stage;
        this.recipe = (IRecipe<CraftingInventory>) recipe;
        this.shapeless = shapeless;
    }

    public String getStage() { return stage; }

    public IRecipe<?> getRecipe() { return recipe; }

    @Override public boolean func_77569_a(CraftingInventory inv, World world) { return recipe.func_77569_a(inv, world); }

    @Override public ItemStack func_77572_b(CraftingInventory inv) { return recipe.func_77572_b(inv); }

    @Override public boolean func_194133_a(int width, int height) { return recipe.func_194133_a(width, height); }

    @Override public ItemStack func_77571_b() { return recipe.func_77571_b(); }

    @Override public ResourceLocation func_199560_c() { return id; }

    @Override public IRecipeSerializer<?> func_199559_b() { return recipe.func_199559_b(); }

    @Override public IRecipeType<?> func_222127_g() { return recipe.func_222127_g(); }
}
