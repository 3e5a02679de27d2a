// Stand-in for Minecraft's Effect: a registered status effect with its colour.
package net.minecraft.potion;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class Effect extends ForgeRegistryEntry<Effect>
{
    private final EffectType type;
    private final int color;

    protected Effect(EffectType type, int color)
    {
        this.type = type;
        this.color = color;
    }

    /** getColor */
    public int func_76401_j() { return color; }
}
