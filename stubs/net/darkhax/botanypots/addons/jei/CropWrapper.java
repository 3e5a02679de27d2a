// Stand-in for Botany Pots' JEI entry of a crop (its seeds and the soils it grows in) and, as Plugin, its JEI
// plugin: the botanypots:soil category with one entry per crop recipe of the client.
package net.darkhax.botanypots.addons.jei;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.darkhax.botanypots.BotanyPotHelper;
import net.darkhax.botanypots.crop.CropInfo;
import net.darkhax.botanypots.soil.SoilInfo;
import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.util.ResourceLocation;

public class CropWrapper
{
    private final CropInfo crop;
    private final List<ItemStack> soils = new ArrayList<>();

    public CropWrapper(CropInfo crop)
    {
        this.crop = crop;
        for (SoilInfo soil : BotanyPotHelper.getSoilData(recipes()).values())
            if (BotanyPotHelper.isSoilValidForCrop(soil, crop))
                soils.addAll(Arrays.asList(soil.getIngredient().func_193365_a()));
    }

    private static RecipeManager recipes() { return Minecraft.func_71410_x().field_71441_e.func_199532_z(); }

    public List<ItemStack> getSoilItems() { return soils; }

    public List<ItemStack> getSeedItems() { return Arrays.asList(crop.getSeed().func_193365_a()); }

    public static final class Plugin implements IModPlugin
    {
        private static final ResourceLocation SOIL = new ResourceLocation("botanypots", "soil");

        @Override public ResourceLocation getPluginUid() { return new ResourceLocation("botanypots", "jei"); }

        @Override
        public void registerCategories(IRecipeCategoryRegistration registration)
        {
            registration.addRecipeCategories(new IRecipeCategory<CropWrapper>()
            {
                @Override public ResourceLocation getUid() { return SOIL; }

                @Override public Class<? extends CropWrapper> getRecipeClass() { return CropWrapper.class; }

                @Override public String getTitle() { return "Botany Pots"; }
            });
        }

        @Override
        public void registerRecipes(IRecipeRegistration registration)
        {
            registration.addRecipes(BotanyPotHelper.getCropData(recipes()).values().stream().map(CropWrapper::new).toList(), SOIL);
        }
    }
}
