// Stand-in for Minecraft's SpecialRecipe: a crafting recipe made in code, with only an id in its file.
package net.minecraft.item.crafting;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public abstract class SpecialRecipe implements ICraftingRecipe
{
    private final ResourceLocation id;

    public SpecialRecipe(ResourceLocation id) { this.id = id; }

    @Override public ResourceLocation func_199560_c() { return id; }

    @Override public ItemStack func_77571_b() { return ItemStack.field_190927_a; }

    @Override public boolean func_192399_d() { return true; }
}
