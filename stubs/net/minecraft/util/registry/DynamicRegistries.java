// Stand-in for Minecraft's DynamicRegistries: the world-generation registries of a world, here the built-in ones.
package net.minecraft.util.registry;

import net.minecraft.util.RegistryKey;

public class DynamicRegistries
{
    /** func_239770_b_: the built-in registries */
    public static DynamicRegistries func_239770_b_() { return new DynamicRegistries(); }

    /** getRegistry */
    @SuppressWarnings("unchecked")
    public <E> Registry<E> func_243612_b(RegistryKey<? extends Registry<E>> key)
    {
        if ((Object) key == Registry.field_239720_u_)
            return (Registry<E>) WorldGenRegistries.field_243657_i;
        if ((Object) key == Registry.field_243549_ar)
            return (Registry<E>) WorldGenRegistries.field_243658_j;
        // Only biomes and noise settings resolve here; the game knows every world-generation
        // registry.
        throw new IllegalArgumentException("Missing registry " + key);
    }
}
