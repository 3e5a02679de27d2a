// Stand-in for Minecraft's Attributes: the vanilla attributes the project's data and effects name, registered when first loaded.
package net.minecraft.entity.ai.attributes;

import net.minecraftforge.registries.ForgeRegistries;

public class Attributes
{
    /** MAX_HEALTH, ATTACK_DAMAGE, ARMOR */
    public static final Attribute field_233818_a_ = register("generic.max_health", 20.0D);
    public static final Attribute field_233823_f_ = register("generic.attack_damage", 2.0D);
    public static final Attribute field_233826_i_ = register("generic.armor", 0.0D);
    /** KNOCKBACK_RESISTANCE, MOVEMENT_SPEED, FLYING_SPEED, ATTACK_SPEED, ARMOR_TOUGHNESS */
    public static final Attribute field_233820_c_ = register("generic.knockback_resistance", 0.0D);
    public static final Attribute field_233821_d_ = register("generic.movement_speed", 0.7D);
    public static final Attribute field_233822_e_ = register("generic.flying_speed", 0.4D);
    public static final Attribute field_233825_h_ = register("generic.attack_speed", 4.0D);
    public static final Attribute field_233827_j_ = register("generic.armor_toughness", 0.0D);

    /**
     * These attributes have no range, so values are never clamped, while Minecraft's are, armour
     * to 0 through 30 for instance.
     */
    private static Attribute register(String name, double value)
    {
        Attribute a = new Attribute(value);
        a.setRegistryName("minecraft", name);
        ForgeRegistries.ATTRIBUTES.register(a);
        return a;
    }
}
