// Stand-in for Minecraft's SpecialRecipeSerializer: makes a special recipe from its id alone.
package net.minecraft.item.crafting;

import java.util.function.Function;

import com.google.gson.JsonObject;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class SpecialRecipeSerializer<T extends IRecipe<?>> extends ForgeRegistryEntry<IRecipeSerializer<?>> implements IRecipeSerializer<T>
{
    private final Function<ResourceLocation, T> factory;

    public SpecialRecipeSerializer(Function<ResourceLocation, T> factory) { this.factory = factory; }

    @Override public T func_199425_a_(ResourceLocation id, JsonObject json) { return factory.apply(id); }

    @Override public T func_199426_a_(ResourceLocation id, PacketBuffer buffer) { return factory.apply(id); }

    @Override public void func_199427_a_(PacketBuffer buffer, T recipe) {}
}
