// Stand-in for Botany Pots' BotanyPotHelper: the soil and crop recipes of a recipe manager; loading it registers
// the botanypots:soil and botanypots:crop recipe serializers (a Launch.STAND_IN_HOOKS class).
package net.darkhax.botanypots;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import com.google.gson.JsonObject;

import net.darkhax.botanypots.crop.CropInfo;
import net.darkhax.botanypots.soil.SoilInfo;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistryEntry;

public final class BotanyPotHelper
{
    public static final IRecipeType<SoilInfo> SOIL_TYPE = IRecipeType.func_222147_a("botanypots:soil");
    public static final IRecipeType<CropInfo> CROP_TYPE = IRecipeType.func_222147_a("botanypots:crop");
    public static final Serializer<SoilInfo> SOIL_SERIALIZER = new Serializer<>("soil", SoilInfo::new);
    public static final Serializer<CropInfo> CROP_SERIALIZER = new Serializer<>("crop", CropInfo::new);

    public static Map<ResourceLocation, CropInfo> getCropData(RecipeManager manager) { return byId(manager.func_241447_a_(CROP_TYPE)); }

    public static Map<ResourceLocation, SoilInfo> getSoilData(RecipeManager manager) { return byId(manager.func_241447_a_(SOIL_TYPE)); }

    private static <T extends IRecipe<?>> Map<ResourceLocation, T> byId(List<T> recipes)
    {
        Map<ResourceLocation, T> out = new LinkedHashMap<>();
        recipes.forEach(r -> out.put(r.func_199560_c(), r));
        return out;
    }

    /** A crop grows in a soil that shares one of its categories. */
    public static boolean isSoilValidForCrop(SoilInfo soil, CropInfo crop) { return !Collections.disjoint(soil.getCategories(), crop.getCategories()); }

    /** The pot recipes' serializer: JSON only, as the stand-in's client shares the server's recipes. */
    public static final class Serializer<T extends IRecipe<?>> extends ForgeRegistryEntry<IRecipeSerializer<?>> implements IRecipeSerializer<T>
    {
        private final BiFunction<ResourceLocation, JsonObject, T> read;

        private Serializer(String name, BiFunction<ResourceLocation, JsonObject, T> read)
        {
            this.read = read;
            setRegistryName("botanypots", name);
            ForgeRegistries.RECIPE_SERIALIZERS.register(this);
        }

        @Override public T func_199425_a_(ResourceLocation id, JsonObject json) { return read.apply(id, json); }

        /**
         * Botany Pots' serializers read and write pot recipes on the network; here both directions
         * throw, so syncing them to a client fails.
         */
        @Override public T func_199426_a_(ResourceLocation id, PacketBuffer buffer) { throw new UnsupportedOperationException("Pot recipes are not sent over the network here"); }

        @Override public void func_199427_a_(PacketBuffer buffer, T recipe) { throw new UnsupportedOperationException("Pot recipes are not sent over the network here"); }
    }
}
