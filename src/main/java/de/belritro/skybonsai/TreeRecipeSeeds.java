/*
 * Builds a fixed set of seed item ids once, in a static initializer, and answers contains by
 * exact, case-sensitive string match; nothing adds to the set afterwards, so every lookup sees the
 * same ids.
 */
package de.belritro.skybonsai;

import java.util.HashSet;
import java.util.Set;

/**
 * The seeds of the tree crops that ship in data/indlvarnskybonsai/recipes/crops: the sapling of each
 * Sky Orchards resource tree. JeiSoilRecipes replaces Botany Pots' JEI entries for these seeds.
 */
public final class TreeRecipeSeeds {
    private static final Set<String> SEEDS = new HashSet<>();

    static {
        // Each tree name gets the prefix, so "soul_sand" becomes "sky_orchards:sapling_soul_sand".
        for (String tree : new String[] {"dirt", "coal", "iron", "gold", "diamond", "emerald", "lapis", "redstone", "quartz", "glowstone", "clay", "sand", "gravel", "stone", "obsidian", "netherrack", "soul_sand", "slime", "ender", "blaze", "bone", "string", "gunpowder", "flint", "ice", "snow", "prismarine", "magma", "wood"}) SEEDS.add("sky_orchards:sapling_" + tree);
    }

    private TreeRecipeSeeds() {}

    /**
     * Takes String.valueOf of the seed item's registry name, for example "sky_orchards:sapling_iron".
     */
    public static boolean contains(String itemId) {
        return SEEDS.contains(itemId);
    }
}
