// Stand-in for Minecraft's AbstractCookingRecipe: one ingredient cooked into a result.
package net.minecraft.item.crafting;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public abstract class AbstractCookingRecipe implements IRecipe<IInventory>
{
    protected final IRecipeType<?> field_222139_a;
    protected final ResourceLocation field_222140_b;
    protected final String field_222141_c;
    protected final Ingredient field_222142_d;
    protected final ItemStack field_222143_e;
    protected final float field_222144_f;
    protected final int field_222145_g;

    public AbstractCookingRecipe(IRecipeType<?> type, ResourceLocation id, String group, Ingredient ingredient, ItemStack result, float experience, int cookTime)
    {
        field_222139_a = type;
        field_222140_b = id;
        field_222141_c = group;
        field_222142_d = ingredient;
        field_222143_e = result;
        field_222144_f = experience;
        field_222145_g = cookTime;
    }

    @Override public boolean func_77569_a(IInventory inv, World world) { return field_222142_d.test(inv.func_70301_a(0)); }

    @Override public ItemStack func_77572_b(IInventory inv) { return field_222143_e.func_77946_l(); }

    @Override public boolean func_194133_a(int width, int height) { return true; }

    @Override
    public NonNullList<Ingredient> func_192400_c()
    {
        NonNullList<Ingredient> l = NonNullList.func_191196_a();
        l.add(field_222142_d);
        return l;
    }

    /** getExperience */
    public float func_222138_b() { return field_222144_f; }

    @Override public ItemStack func_77571_b() { return field_222143_e; }

    @Override public String func_193358_e() { return field_222141_c; }

    /** getCookTime */
    public int func_222137_e() { return field_222145_g; }

    @Override public ResourceLocation func_199560_c() { return field_222140_b; }

    @Override public IRecipeType<?> func_222127_g() { return field_222139_a; }
}
