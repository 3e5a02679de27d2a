// Stand-in for Forge's BiomeDictionary: the types of the stand-in's vanilla biomes.
package net.minecraftforge.common;

import java.util.List;
import java.util.Map;

import net.minecraft.util.RegistryKey;
import net.minecraft.world.biome.Biome;

public class BiomeDictionary
{
    public enum Type { HOT, COLD, WET, DRY, SNOWY, PLAINS, FOREST, MOUNTAIN, SWAMP, JUNGLE, SANDY, SAVANNA, MESA, CONIFEROUS, MUSHROOM, NETHER, END, VOID }

    private static final Map<String, List<Type>> TYPES = Map.ofEntries(Map.entry("plains", List.of(Type.PLAINS)), Map.entry("the_void", List.of(Type.VOID)),
        Map.entry("nether_wastes", List.of(Type.NETHER, Type.HOT, Type.DRY)), Map.entry("the_end", List.of(Type.END)),
        Map.entry("snowy_taiga", List.of(Type.COLD, Type.CONIFEROUS, Type.FOREST, Type.SNOWY)), Map.entry("badlands", List.of(Type.MESA, Type.SANDY, Type.DRY)),
        Map.entry("swamp", List.of(Type.WET, Type.SWAMP)), Map.entry("mushroom_fields", List.of(Type.MUSHROOM)), Map.entry("snowy_tundra", List.of(Type.COLD, Type.SNOWY)),
        Map.entry("dark_forest", List.of(Type.FOREST)), Map.entry("giant_tree_taiga", List.of(Type.COLD, Type.CONIFEROUS, Type.FOREST)),
        Map.entry("desert", List.of(Type.HOT, Type.DRY, Type.SANDY)));

    public static boolean hasType(RegistryKey<Biome> biome, Type type)
    {
        // Only the listed minecraft biomes have types here, so any other biome gives false, unlike
        // Forge, where types can be added to any biome.
        return biome.func_240901_a_().func_110624_b().equals("minecraft") && TYPES.getOrDefault(biome.func_240901_a_().func_110623_a(), List.of()).contains(type);
    }
}
