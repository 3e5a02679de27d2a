// Stand-in for Minecraft's IRecipe.
package net.minecraft.item.crafting;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public interface IRecipe<C extends IInventory>
{
    /** matches */
    boolean func_77569_a(C inv, World world);

    /** getCraftingResult */
    ItemStack func_77572_b(C inv);

    /** canFit */
    boolean func_194133_a(int width, int height);

    /** getRecipeOutput */
    ItemStack func_77571_b();

    /** getRemainingItems: each slot's container item */
    default NonNullList<ItemStack> func_179532_b(C inv)
    {
        NonNullList<ItemStack> out = NonNullList.func_191197_a(inv.func_70302_i_(), ItemStack.field_190927_a);
        for (int i = 0; i < out.size(); i++)
        {
            ItemStack s = inv.func_70301_a(i);
            if (s.func_77973_b().hasContainerItem(s))
                out.set(i, s.func_77973_b().getContainerItem(s));
        }
        return out;
    }

    /** getIngredients */
    default NonNullList<Ingredient> func_192400_c() { return NonNullList.func_191196_a(); }

    /** isDynamic */
    default boolean func_192399_d() { return false; }

    /** getGroup */
    default String func_193358_e() { return ""; }

    /** getId */
    ResourceLocation func_199560_c();

    /** getSerializer */
    IRecipeSerializer<?> func_199559_b();

    /** getType */
    IRecipeType<?> func_222127_g();
}
