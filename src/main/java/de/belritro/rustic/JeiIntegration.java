/*
 * Registers a JEI plugin that adds five recipe categories: the crushing tub and four machine
 * kinds. Recipes are pulled from the current client world's recipe manager into those categories.
 * Each category pairs a blank background with slot positions chosen in setRecipe and text drawn in
 * draw. The kind strings link the category uid, the recipe list and the catalyst. "brewing" and
 * "evaporating" map to the block ids brewing_barrel and evaporating_basin, and any other kind is
 * used as its own block id. condenser and condenser_advanced share one recipe type and are told
 * apart by each recipe's advanced flag.
 */
package de.belritro.rustic;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.IRecipeLayout;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.ingredients.IIngredients;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TranslationTextComponent;

@JeiPlugin
public final class JeiIntegration implements IModPlugin {
    /**
     * Serves as the uid of the crushing category as well as the target for its recipes and its
     * catalyst, so all three stay in step.
     */
    private static final ResourceLocation TYPE = new ResourceLocation("rustic", "crushing_tub");

    @Override public ResourceLocation getPluginUid() { return new ResourceLocation("rustic", "jei"); }

    @Override public void registerCategories(IRecipeCategoryRegistration reg) {
        reg.addRecipeCategories(new CrushingCategory(reg.getJeiHelpers().getGuiHelper()));
        // These four kind strings must match the lists in registerRecipes and
        // registerRecipeCatalysts, because each one becomes a category uid "rustic:<kind>".
        for (String kind : new String[] {"condenser", "condenser_advanced", "brewing", "evaporating"}) reg.addRecipeCategories(new MachineCategory(reg.getJeiHelpers().getGuiHelper(), kind));
    }

    @Override public void registerRecipes(IRecipeRegistration reg) {
        // Recipes are only added while the client holds a world (field_71441_e not null); without
        // one, the categories get no recipes.
        if (Minecraft.func_71410_x().field_71441_e != null) reg.addRecipes(Minecraft.func_71410_x().field_71441_e.func_199532_z().func_241447_a_(RusticPort.CRUSHING_TYPE), TYPE);
        if (Minecraft.func_71410_x().field_71441_e != null) for (String kind : new String[] {"condenser", "condenser_advanced", "brewing", "evaporating"}) {
            // condenser_advanced has no recipe type of its own, so it reads the condenser type.
            // The list is copied so that removeIf does not alter the recipe manager's collection.
            List<MachineRecipes> recipes = new ArrayList<>(Minecraft.func_71410_x().field_71441_e.func_199532_z().func_241447_a_(MachineRecipes.TYPES.get(kind.equals("condenser_advanced") ? "condenser" : kind)));
            // Splits the shared condenser recipes: the "condenser" category keeps recipes with
            // advanced == false, and "condenser_advanced" keeps those with advanced == true.
            if (kind.startsWith("condenser")) recipes.removeIf(r -> r.advanced != kind.equals("condenser_advanced"));
            reg.addRecipes(recipes, new ResourceLocation("rustic", kind));
        }
    }

    @Override public void registerRecipeCatalysts(IRecipeCatalystRegistration reg) {
        reg.addRecipeCatalyst(new ItemStack(RusticPort.TUB.get()), TYPE);
        // Each machine category uses the block that runs it as its catalyst. The same
        // kind-to-block mapping is repeated in MachineCategory's constructor and getTitle.
        for (String kind : new String[] {"condenser", "condenser_advanced", "brewing", "evaporating"}) reg.addRecipeCatalyst(new ItemStack(FullContent.block(kind.equals("brewing") ? "brewing_barrel" : kind.equals("evaporating") ? "evaporating_basin" : kind)), new ResourceLocation("rustic", kind));
    }

    private static final class CrushingCategory implements IRecipeCategory<CrushingRecipe> {
        private final IDrawable bg, icon;
        /**
         * The 150x52 blank background is the area that the slot coordinates in setRecipe and the
         * text in draw refer to.
         */
        CrushingCategory(IGuiHelper gui) { this.bg = gui.createBlankDrawable(150, 52); this.icon = gui.createDrawableIngredient(new ItemStack(RusticPort.TUB.get())); }
        public ResourceLocation getUid() { return TYPE; }
        public Class<? extends CrushingRecipe> getRecipeClass() { return CrushingRecipe.class; }
        public String getTitle() { return new TranslationTextComponent("block.rustic.crushing_tub").getString(); }
        public IDrawable getBackground() { return bg; }
        public IDrawable getIcon() { return icon; }
        /**
         * The byproduct is declared as an output only when it is non-empty, so an empty byproduct
         * is not listed as an output.
         */
        public void setIngredients(CrushingRecipe r, IIngredients ingredients) { ingredients.setInputIngredients(r.func_192400_c()); ingredients.setOutput(VanillaTypes.FLUID, r.fluid); if (!r.byproduct.func_190926_b()) ingredients.setOutput(VanillaTypes.ITEM, r.byproduct); }
        /**
         * Item slot 0 (input, shown with every matching stack) sits at (4,8) and slot 1
         * (byproduct) at (116,8). The 16x32 fluid tank at (81,4) is scaled to 1000 mB, so a 500 mB
         * result fills half of it.
         */
        public void setRecipe(IRecipeLayout layout, CrushingRecipe r, IIngredients ingredients) { layout.getItemStacks().init(0, true, 4, 8); layout.getItemStacks().set(0, Arrays.asList(r.ingredient.func_193365_a())); layout.getItemStacks().init(1, false, 116, 8); layout.getItemStacks().set(1, r.byproduct); layout.getFluidStacks().init(0, false, 81, 4, 16, 32, 1000, true, null); layout.getFluidStacks().set(0, r.fluid); }
        /**
         * Draws a text arrow between input and tank, and the fluid amount under the tank, for
         * example "250 mB".
         */
        public void draw(CrushingRecipe r, MatrixStack matrix, double x, double y) { Minecraft.func_71410_x().field_71466_p.func_238421_b_(matrix, "->", 45, 13, 0x444444); Minecraft.func_71410_x().field_71466_p.func_238421_b_(matrix, r.fluid.getAmount() + " mB", 68, 39, 0x444444); }
    }

    private static final class MachineCategory implements IRecipeCategory<MachineRecipes> {
        final String kind; final IDrawable bg, icon;
        MachineCategory(IGuiHelper gui, String kind) { this.kind = kind; this.bg = gui.createBlankDrawable(166, 82); this.icon = gui.createDrawableIngredient(new ItemStack(FullContent.block(kind.equals("brewing") ? "brewing_barrel" : kind.equals("evaporating") ? "evaporating_basin" : kind))); }
        public ResourceLocation getUid() { return new ResourceLocation("rustic", kind); }
        public Class<? extends MachineRecipes> getRecipeClass() { return MachineRecipes.class; }
        public String getTitle() { return new TranslationTextComponent("block.rustic." + (kind.equals("brewing") ? "brewing_barrel" : kind.equals("evaporating") ? "evaporating_basin" : kind)).getString(); }
        public IDrawable getBackground() { return bg; }
        public IDrawable getIcon() { return icon; }
        /**
         * The modifier becomes an extra input only when it is not the Ingredient.field_193370_a
         * instance, a check by reference rather than by contents. Fluids and the item output are
         * added only when non-empty.
         */
        public void setIngredients(MachineRecipes r, IIngredients ingredients) { List<Ingredient> inputs = new ArrayList<>(r.inputs); if (r.modifier != Ingredient.field_193370_a) inputs.add(r.modifier); ingredients.setInputIngredients(inputs); if (!r.fluidIn.isEmpty()) ingredients.setInput(VanillaTypes.FLUID, r.fluidIn); if (!r.fluidOut.isEmpty()) ingredients.setOutput(VanillaTypes.FLUID, r.fluidOut); if (!r.output.func_190926_b()) ingredients.setOutput(VanillaTypes.ITEM, r.output); }
        /**
         * Inputs run left to right from x=22 in 18-pixel steps, so three inputs sit at 22, 40 and
         * 58 and a modifier follows at 76. The output takes the next slot index at (140,20). Tank
         * capacity is max(1000, amount): a 250 mB fluid shows a quarter-full tank, while 2000 mB
         * fills it.
         */
        public void setRecipe(IRecipeLayout layout, MachineRecipes r, IIngredients ingredients) { int i = 0; for (Ingredient input : r.inputs) { layout.getItemStacks().init(i, true, 22 + i * 18, 4); layout.getItemStacks().set(i, Arrays.asList(input.func_193365_a())); i++; } if (r.modifier != Ingredient.field_193370_a) { layout.getItemStacks().init(i, true, 22 + i * 18, 4); layout.getItemStacks().set(i, Arrays.asList(r.modifier.func_193365_a())); i++; } if (!r.output.func_190926_b()) { layout.getItemStacks().init(i, false, 140, 20); layout.getItemStacks().set(i, r.output); } if (!r.fluidIn.isEmpty()) { layout.getFluidStacks().init(0, true, 2, 2, 16, 36, Math.max(1000, r.fluidIn.getAmount()), true, null); layout.getFluidStacks().set(0, r.fluidIn); } if (!r.fluidOut.isEmpty()) { layout.getFluidStacks().init(1, false, 142, 2, 16, 36, Math.max(1000, r.fluidOut.getAmount()), true, null); layout.getFluidStacks().set(1, r.fluidOut); } }
        /**
         * The time in seconds is ticks divided by 20, so 200 ticks prints "10.0 s". Brewing uses
         * the configured BREW_TIME instead of the recipe's ticks. Condenser categories add a fixed
         * cost line.
         */
        public void draw(MachineRecipes r, MatrixStack matrix, double x, double y) { Minecraft.func_71410_x().field_71466_p.func_238421_b_(matrix, "->", 104, 20, 0x444444); Minecraft.func_71410_x().field_71466_p.func_238421_b_(matrix, (kind.equals("brewing") ? PortConfig.BREW_TIME.get() : r.ticks) / 20F + " s", 4, 58, 0x444444); if (kind.startsWith("condenser")) Minecraft.func_71410_x().field_71466_p.func_238421_b_(matrix, "125 mB + 1 bottle", 4, 70, 0x444444); }
    }
}
