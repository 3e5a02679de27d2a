/*
 * Rejects a LegacySpec that uses any command name or generator type outside two fixed allowlists.
 * requireSupported gathers every unknown name from the spec's commands and generators, then throws
 * one IllegalStateException naming the spec's source and all of them.
 */
package de.belritro.topographycompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

final class LegacySupport {

    /**
     * Command names accepted from the spec, including the three structure commands that
     * LegacyStructures reads.
     */
    private static final Set<String> COMMANDS = new HashSet<>(Arrays.asList(
            "setSpawnStructure",
            "addGenerator",
            "disableSkylight",
            "disableSky",
            "setCelestialAngle",
            "setSingleBiome",
            "setLightBrightnessTable",
            "generateEndCity",
            "generateNetherFortress",
            "generateMineshaft",
            "captureTeleports",
            "disableClouds",
            "disableRespawning",
            "requireMod",
            "setFogColor",
            "addFogColor",
            "addEntityEffect",
            "enableRelightChecks",
            "vaporizeWater",
            "setCloudHeight"));

    /**
     * Accepted values of each generator object's type field.
     */
    private static final Set<String> GENERATORS = new HashSet<>(Arrays.asList(
            "LayerGenerator",
            "CellNoiseGenerator",
            "DuneTestGenerator",
            "DeformedSphereGenerator",
            "SkyIslandGenerator",
            "VanillaLakeGenerator",
            "ScatteredBlockGenerator",
            "FluidPocketGenerator",
            "HangingCrystalGenerator",
            "VineGenerator",
            "VanillaCaveGenerator",
            "VanillaRavineGenerator"));

    static void requireSupported(LegacySpec spec) {
        // A TreeSet keeps the reported names sorted and unduplicated, so a name used many times is
        // listed once.
        Set<String> unsupported = new TreeSet<>();
        for (JsonElement entry : spec.commands()) {
            // Each command entry must be a JSON object, or getAsJsonObject throws.
            String command = LegacySpec.name(entry.getAsJsonObject());
            if (!COMMANDS.contains(command)) {
                unsupported.add(command);
            }
        }
        for (JsonObject generator : spec.generators()) {
            // A generator object without a type field throws here before the check.
            String type = generator.get("type").getAsString();
            if (!GENERATORS.contains(type)) {
                unsupported.add(type);
            }
        }

        // A spec with no commands or generators passes.
        if (!unsupported.isEmpty()) {
            throw new IllegalStateException("Unsupported migration instruction in " + spec.source() + ": " + unsupported);
        }
    }
}
