// Stand-in for Forge's IShapedRecipe: a recipe whose grid has a shape.
package net.minecraftforge.common.crafting;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.crafting.IRecipe;

public interface IShapedRecipe<T extends IInventory> extends IRecipe<T> {}
