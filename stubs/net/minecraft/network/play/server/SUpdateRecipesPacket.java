// Stand-in for Minecraft's SUpdateRecipesPacket: the recipe list, told to a client.
package net.minecraft.network.play.server;

import java.util.Collection;

import net.minecraft.item.crafting.IRecipe;
import net.minecraft.network.IPacket;

public class SUpdateRecipesPacket implements IPacket<Object>
{
    /**
     * The recipes are dropped here; Minecraft's packet keeps them.
     */
    public SUpdateRecipesPacket(Collection<IRecipe<?>> recipes) {}
}
