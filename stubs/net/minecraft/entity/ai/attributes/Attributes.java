// Stand-in for Minecraft's Attributes: the vanilla attributes the project's data names, registered when first loaded.
package net.minecraft.entity.ai.attributes;

import net.minecraftforge.registries.ForgeRegistries;

public class Attributes
{
    /** MAX_HEALTH, ATTACK_DAMAGE, ARMOR */
    public static final Attribute field_233818_a_ = register("generic.max_health", 20.0D);
    public static final Attribute field_233823_f_ = register("generic.attack_damage", 2.0D);
    public static final Attribute field_233826_i_ = register("generic.armor", 0.0D);

    private static Attribute register(String name, double value)
    {
        Attribute a = new Attribute(value);
        a.setRegistryName("minecraft", name);
        ForgeRegistries.ATTRIBUTES.register(a);
        return a;
    }
}
