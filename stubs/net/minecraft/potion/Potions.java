// Stand-in for Minecraft's Potions: the potions the project and its jobs name, by id.
package net.minecraft.potion;

import java.util.LinkedHashMap;
import java.util.Map;

public class Potions
{
    static final Map<String, Potion> BY_ID = new LinkedHashMap<>();
    /** EMPTY, WATER, SWIFTNESS */
    public static final Potion field_185229_a = register("empty");
    public static final Potion field_185230_b = register("water");
    public static final Potion field_185243_o = register("swiftness", new EffectInstance(Effects.field_76424_c, 3600));

    static
    {
        // Potions the jobs name by id only.
        register("healing", new EffectInstance(Effects.field_76432_h, 1));
        register("harming", new EffectInstance(Effects.field_76433_i, 1));
    }

    private static Potion register(String name, EffectInstance... effects)
    {
        Potion p = new Potion(name, effects);
        BY_ID.put("minecraft:" + name, p);
        return p;
    }
}
