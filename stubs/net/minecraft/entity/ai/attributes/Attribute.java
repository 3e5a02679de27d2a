// Stand-in for Minecraft's Attribute: a registered value of living entities, with its default.
package net.minecraft.entity.ai.attributes;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class Attribute extends ForgeRegistryEntry<Attribute>
{
    private final double defaultValue;

    /**
     * There is no translation key, unlike Minecraft's constructor.
     */
    public Attribute(double defaultValue) { this.defaultValue = defaultValue; }

    /** getDefaultValue */
    public double func_111110_b() { return defaultValue; }
}
