/*
 * Defines the mod's common Forge configuration: every value is declared on one shared builder in
 * static-initializer order, and SPEC is built from it afterwards. Dotted keys such as
 * "bees.reproductionMultiplier" group values into sections of the file, and each defineInRange
 * clamps to its given bounds. register() hands SPEC to the mod loading context as a COMMON config
 * with a fixed file name, and other code reads the public value fields.
 */
package de.belritro.rustic;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

public final class PortConfig {

    /**
     * Shared by every field below; Java runs static initializers top to bottom, so all define
     * calls happen before BUILDER.build().
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();


    /**
     * The lower bound 0.00001 keeps the reproduction and honeycomb multipliers strictly positive,
     * while GROWTH below accepts 0.
     */
    public static final ForgeConfigSpec.DoubleValue REPRODUCTION = BUILDER.defineInRange("bees.reproductionMultiplier", 1D, 0.00001D, 1000D);
    public static final ForgeConfigSpec.DoubleValue PRODUCTION = BUILDER.defineInRange("bees.honeycombMultiplier", 1D, 0.00001D, 1000D);
    public static final ForgeConfigSpec.DoubleValue GROWTH = BUILDER.defineInRange("bees.cropGrowthMultiplier", 1D, 0D, 1000D);

    /**
     * Default 12000 with a minimum of 1, so the configured brew time can never be zero or
     * negative.
     */
    public static final ForgeConfigSpec.IntValue BREW_TIME = BUILDER.defineInRange("brewing.maxBrewTime", 12000, 1, Integer.MAX_VALUE);
    /**
     * Minimum and maximum quality increase share the range -100 to 100, with defaults -1 and 4.
     */
    public static final ForgeConfigSpec.IntValue MIN_QUALITY = BUILDER.defineInRange("brewing.minimumQualityIncrease", -1, -100, 100);
    public static final ForgeConfigSpec.IntValue MAX_QUALITY = BUILDER.defineInRange("brewing.maximumQualityIncrease", 4, -100, 100);

    public static final ForgeConfigSpec.BooleanValue SEEDS = BUILDER.define("plants.seedDrops", true);

    /**
     * The validator accepts any element that is a String; the default list holds the single entry
     * "minecraft:overworld".
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DIMENSIONS = BUILDER.defineList("world.overworldDimensions", Arrays.asList("minecraft:overworld"), s -> s instanceof String);
    public static final ForgeConfigSpec.BooleanValue SLATE = BUILDER.define("world.slateGeneration", true);
    public static final ForgeConfigSpec.BooleanValue HERBS = BUILDER.define("world.herbGeneration", true);
    public static final ForgeConfigSpec.BooleanValue TREES = BUILDER.define("world.treeGeneration", true);
    public static final ForgeConfigSpec.BooleanValue HIVES = BUILDER.define("world.beehives", true);

    /**
     * Same list shape as DIMENSIONS, defaulting to "minecraft:the_nether"; NETHER_SLATE below
     * defaults to false while SLATE defaults to true.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> NETHER_DIMENSIONS = BUILDER.defineList("world.netherDimensions", Arrays.asList("minecraft:the_nether"), s -> s instanceof String);
    public static final ForgeConfigSpec.BooleanValue NETHER_SLATE = BUILDER.define("world.netherSlate", false);

    /**
     * Veins per chunk range 0 to 30 and vein size 0 to 64, so 0 is accepted for either.
     */
    public static final ForgeConfigSpec.IntValue SLATE_VEINS = BUILDER.defineInRange("world.slateVeinsPerChunk", 5, 0, 30);
    public static final ForgeConfigSpec.IntValue SLATE_SIZE = BUILDER.defineInRange("world.slateVeinSize", 20, 0, 64);

    /**
     * Chances are probabilities bounded to 0..1, for example 0.03 for olives and 0.125 for herbs.
     */
    public static final ForgeConfigSpec.DoubleValue OLIVE_CHANCE = BUILDER.defineInRange("world.oliveChance", 0.03D, 0D, 1D);
    public static final ForgeConfigSpec.DoubleValue IRONWOOD_CHANCE = BUILDER.defineInRange("world.ironwoodChance", 0.015D, 0D, 1D);
    public static final ForgeConfigSpec.DoubleValue HERB_CHANCE = BUILDER.defineInRange("world.herbChance", 0.125D, 0D, 1D);
    public static final ForgeConfigSpec.DoubleValue BERRY_CHANCE = BUILDER.defineInRange("world.wildberryChance", 0.05D, 0D, 1D);
    public static final ForgeConfigSpec.DoubleValue HIVE_CHANCE = BUILDER.defineInRange("world.beehiveChance", 0.03D, 0D, 1D);

    /**
     * Attempt counts range 0 to 128; defaults run from 3 for beehives to 8 for herbs.
     */
    public static final ForgeConfigSpec.IntValue OLIVE_TRIES = BUILDER.defineInRange("world.oliveAttempts", 5, 0, 128);
    public static final ForgeConfigSpec.IntValue IRONWOOD_TRIES = BUILDER.defineInRange("world.ironwoodAttempts", 4, 0, 128);
    public static final ForgeConfigSpec.IntValue HERB_TRIES = BUILDER.defineInRange("world.herbAttempts", 8, 0, 128);
    public static final ForgeConfigSpec.IntValue BERRY_TRIES = BUILDER.defineInRange("world.wildberryAttempts", 4, 0, 128);
    public static final ForgeConfigSpec.IntValue HIVE_TRIES = BUILDER.defineInRange("world.beehiveAttempts", 3, 0, 128);

    /**
     * Must stay after every define call: a value declared below this line would be defined after
     * the spec is built.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    public static void register() {
        // Registers SPEC as COMMON under a fixed file name, so calling it more than once registers
        // the same spec again.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC, "exampledevrustic-common.toml");
    }

}
