// Stand-in for Minecraft's Potion: a named set of effects that a potion item holds.
package net.minecraft.potion;

import java.util.List;

public class Potion
{
    private final String name;
    private final List<EffectInstance> effects;

    public Potion(String name, EffectInstance... effects)
    {
        this.name = name;
        this.effects = List.of(effects);
    }

    /** getEffects */
    public List<EffectInstance> func_185170_a() { return effects; }

    @Override public String toString() { return name; }
}
