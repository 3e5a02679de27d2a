// Stand-in for Minecraft's LootParameter: a named, typed key of a loot context.
package net.minecraft.loot;

import net.minecraft.util.ResourceLocation;

public class LootParameter<T>
{
    private final ResourceLocation id;

    public LootParameter(ResourceLocation id) { this.id = id; }

    /** getId */
    public ResourceLocation func_216247_a() { return id; }

    @Override public String toString() { return "<parameter " + id + ">"; }
}
