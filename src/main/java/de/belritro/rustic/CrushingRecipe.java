/*
 * Represents and loads a crushing recipe: items matching an ingredient turn into a fixed amount of
 * fluid plus an optional byproduct item. Only slot 0 of the inventory is checked for a match. The
 * serializer builds recipes from JSON, checking that the fluid is registered and that its amount
 * fits a tub. It also sends the same three values over the network, and they must be read back in
 * the order they were written.
 */
package de.belritro.rustic;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import net.minecraft.inventory.Inventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.JSONUtils;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistryEntry;

public final class CrushingRecipe implements IRecipe<Inventory> {
    private final ResourceLocation id;
    public final Ingredient ingredient;
    public final FluidStack fluid;
    public final ItemStack byproduct;

    public CrushingRecipe(ResourceLocation id, Ingredient input, FluidStack fluid, ItemStack byproduct) {
        this.id = id;

        this.ingredient = input;
        this.fluid = fluid;
        this.byproduct = byproduct;
    }

    // operations

    public boolean func_77569_a(Inventory inv, World world) {
        // Only slot 0 is tested; any other slots are ignored.
        return this.ingredient.test(inv.func_70301_a(0));
    }

    public ItemStack func_77572_b(Inventory inv) {
        // Returns a copy, so changing the result cannot alter the recipe's stored byproduct.
        return this.byproduct.func_77946_l();
    }

    public boolean func_194133_a(int w, int h) {
        // Grid size does not matter because this recipe is not crafted in a grid.
        return true;
    }

    public ItemStack func_77571_b() {
        return this.byproduct;
    }

    public ResourceLocation func_199560_c() {
        return this.id;
    }

    public IRecipeSerializer<?> func_199559_b() {
        return RusticPort.CRUSHING.get();
    }

    public IRecipeType<?> func_222127_g() {
        return RusticPort.CRUSHING_TYPE;
    }

    public NonNullList<Ingredient> func_192400_c() {
        // Builds a list from the empty ingredient as default and the single input.
        return NonNullList.func_193580_a(Ingredient.field_193370_a, this.ingredient);
    }

    // serializer

    public static final class Serializer extends ForgeRegistryEntry<IRecipeSerializer<?>>
            implements IRecipeSerializer<CrushingRecipe> {
        public CrushingRecipe func_199425_a_(ResourceLocation id, JsonObject json) {
            Ingredient input = Ingredient.func_199802_a(json.get("ingredient"));

            JsonObject liquid = JSONUtils.func_152754_s(json, "fluid");
            ResourceLocation name = new ResourceLocation(JSONUtils.func_151200_h(liquid, "fluid"));
            int amount = JSONUtils.func_151203_m(liquid, "amount");

            // The amount must lie between 1 and TubRules.CAPACITY. For example, a capacity of 4000
            // allows 4000 but rejects 0 and 4001.
            if (!ForgeRegistries.FLUIDS.containsKey(name) || amount < 1 || amount > TubRules.CAPACITY) {
                throw new JsonParseException("Invalid crushing fluid: " + name);
            }

            ItemStack byproduct;
            // The byproduct is optional. Without it the result is the empty stack, and
            // `func_77572_b` then returns a copy of that empty stack.
            if (json.has("byproduct")) {
                byproduct = CraftingHelper
                        .getItemStack(JSONUtils.func_152754_s(json, "byproduct"), true);
            } else {
                byproduct = ItemStack.field_190927_a;
            }

            return new CrushingRecipe(id, input, new FluidStack(ForgeRegistries.FLUIDS.getValue(name), amount),
                    byproduct);
        }

        public CrushingRecipe func_199426_a_(ResourceLocation id, PacketBuffer buffer) {
            // The values are read in the order `func_199427_a_` writes them: ingredient, fluid,
            // byproduct. Changing one order without the other misreads the packet.
            return new CrushingRecipe(id, Ingredient.func_199566_b(buffer), buffer.readFluidStack(),
                    buffer.func_150791_c());
        }

        public void func_199427_a_(PacketBuffer buffer, CrushingRecipe recipe) {
            recipe.ingredient.func_199564_a(buffer);
            buffer.writeFluidStack(recipe.fluid);
            buffer.func_150788_a(recipe.byproduct);
        }
    }
}
