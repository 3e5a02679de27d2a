// Stand-in for Minecraft's Enchantments: the ones the project names.
package net.minecraft.enchantment;

import net.minecraftforge.registries.ForgeRegistries;

public final class Enchantments
{
    /** SILK_TOUCH */
    public static final Enchantment field_185306_r = register("silk_touch", 1);
    /** FORTUNE */
    public static final Enchantment field_185308_t = register("fortune", 3);

    private static Enchantment register(String name, int max)
    {
        Enchantment e = new Enchantment(max);
        e.setRegistryName("minecraft", name);
        ForgeRegistries.ENCHANTMENTS.register(e);
        return e;
    }
}
