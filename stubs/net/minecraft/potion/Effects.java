// Stand-in for Minecraft's Effects: the vanilla effects the project names, registered when first loaded.
package net.minecraft.potion;

import net.minecraftforge.registries.ForgeRegistries;

public final class Effects
{
    /** SPEED */
    public static final Effect field_76424_c = register("speed", new Effect(EffectType.BENEFICIAL, 0x7CAFC6));

    private static Effect register(String name, Effect effect)
    {
        effect.setRegistryName("minecraft", name);
        ForgeRegistries.POTIONS.register(effect);
        return effect;
    }
}
