/*
 * Builds a DimensionType by assembling the vanilla type JSON from spec flags and parsing it with
 * the type's codec. When the spec gives a brightness table, that table is then written into the
 * parsed type by reflection.
 */
package de.belritro.topographycompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.DimensionType;

public final class LegacyDimensionSettings {
   private LegacyDimensionSettings() {
   }

   public static ResourceLocation effects(LegacySpec spec) {
      // Takes the first 16 characters of the sha256 field, so specs with equal hashes share one
      // id, and a value shorter than 16 characters throws.
      return new ResourceLocation("indlvarntopographycompat", "legacy_" + spec.data.get("sha256").getAsString().substring(0, 16));
   }

   public static DimensionType make(LegacySpec spec) {
      // The nether-like test uses the source path or a nether gridDimension, and affects only
      // piglin_safe and has_raids.
      boolean nether = spec.source().contains("/nether/") || spec.source().startsWith("BnB2/") || spec.source().contains("nether_") || spec.data.has("gridDimension") && spec.data.get("gridDimension").getAsString().equals("nether");
      JsonObject json = new JsonObject();
      json.addProperty("ultrawarm", spec.has("vaporizeWater"));
      json.addProperty("natural", !spec.has("disableRespawning"));
      json.addProperty("coordinate_scale", spec.data.has("gridDimension") && spec.data.get("gridDimension").getAsString().equals("nether") ? 8.0 : 1.0);
      json.addProperty("piglin_safe", nether);
      json.addProperty("bed_works", !spec.has("disableRespawning"));
      json.addProperty("respawn_anchor_works", false);
      json.addProperty("has_raids", !nether);
      json.addProperty("has_skylight", !spec.has("disableSkylight"));
      json.addProperty("has_ceiling", false);
      json.addProperty("logical_height", 256);
      json.addProperty("infiniburn", "minecraft:infiniburn_overworld");
      json.addProperty("effects", effects(spec).toString());
      json.addProperty("ambient_light", 0);
      JsonArray angle = spec.command("setCelestialAngle");
      if (angle != null) {
         // The angle is scaled to a 24000-tick day and shifted by 6000: 0.25 gives 12000, and 0.75
         // gives 24000 % 24000 = 0.
         json.addProperty("fixed_time", (long)((angle.get(0).getAsDouble() * 24000.0 + 6000.0) % 24000.0));
      }

      // Codec errors are rethrown as IllegalArgumentException from the error callback.
      DimensionType type = DimensionType.field_235997_a_.parse(JsonOps.INSTANCE, json).getOrThrow(false, (message) -> {
         throw new IllegalArgumentException(message);
      });
      JsonArray brightness = spec.command("setLightBrightnessTable");
      if (brightness != null) {
         JsonArray values = brightness.get(0).getAsJsonArray();
         float[] light = new float[values.size()];

         for(int i = 0; i < light.length; ++i) {
            light[i] = values.get(i).getAsFloat();
         }

         try {
            // The light table is the only non-static float[] field of DimensionType.
            Field selected = null;

            // Exactly one matching field is required; none, or more than one, throws. The table's
            // length is taken from the spec as given.
            for(Field field : DimensionType.class.getDeclaredFields()) {
               if (!Modifier.isStatic(field.getModifiers()) && field.getType() == float[].class) {
                  if (selected != null) {
                     throw new IllegalStateException("Ambiguous dimension light table");
                  }

                  selected = field;
               }
            }

            if (selected == null) {
               throw new IllegalStateException("Missing dimension light table");
            }

            selected.setAccessible(true);
            selected.set(type, light);
         } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot apply legacy dimension lighting", e);
         }
      }

      return type;
   }
}
