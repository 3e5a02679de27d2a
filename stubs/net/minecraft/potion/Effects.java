// Stand-in for Minecraft's Effects: the vanilla effects the project gives, registered when first loaded.
package net.minecraft.potion;

import net.minecraftforge.registries.ForgeRegistries;

public final class Effects
{
    /** SPEED, SLOWNESS, NAUSEA, REGENERATION, RESISTANCE, FIRE_RESISTANCE, BLINDNESS, HUNGER, NIGHT_VISION, POISON, WITHER, ABSORPTION, LEVITATION,
     *  INSTANT_HEALTH, INSTANT_DAMAGE */
    public static final Effect field_76424_c = register("speed", EffectType.BENEFICIAL, 0x7CAFC6);
    /**
     * Every effect except speed has colour 0 in this stub, while the game gives each effect its
     * own colour.
     */
    public static final Effect field_76421_d = register("slowness", EffectType.HARMFUL, 0);
    public static final Effect field_76431_k = register("nausea", EffectType.HARMFUL, 0);
    public static final Effect field_76428_l = register("regeneration", EffectType.BENEFICIAL, 0);
    public static final Effect field_76429_m = register("resistance", EffectType.BENEFICIAL, 0);
    public static final Effect field_76426_n = register("fire_resistance", EffectType.BENEFICIAL, 0);
    public static final Effect field_76440_q = register("blindness", EffectType.HARMFUL, 0);
    public static final Effect field_76438_s = register("hunger", EffectType.HARMFUL, 0);
    public static final Effect field_76439_r = register("night_vision", EffectType.BENEFICIAL, 0);
    public static final Effect field_76436_u = register("poison", EffectType.HARMFUL, 0);
    public static final Effect field_82731_v = register("wither", EffectType.HARMFUL, 0);
    public static final Effect field_76444_x = register("absorption", EffectType.BENEFICIAL, 0);
    public static final Effect field_188424_y = register("levitation", EffectType.HARMFUL, 0);
    public static final Effect field_76432_h = register("instant_health", EffectType.BENEFICIAL, 0);
    public static final Effect field_76433_i = register("instant_damage", EffectType.HARMFUL, 0);

    private static Effect register(String name, EffectType type, int color)
    {
        Effect e = new Effect(type, color);
        e.setRegistryName("minecraft", name);
        ForgeRegistries.POTIONS.register(e);
        return e;
    }
}
