/*
 * Checks, before worlds are created, that the selected migrated preset can load and prepares Lost
 * Cities for it. It runs at LOWEST priority on the about-to-start event; an overworld spec with
 * worldType lostcities is passed to LegacyWorldTypes.configureLostCities.
 */
package de.belritro.topographycompat;

import com.bloodnbonesgaming.topography.common.config.Preset;

import java.util.Map;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.server.FMLServerAboutToStartEvent;

@Mod.EventBusSubscriber(modid = "indlvarntopographycompat")
public final class LegacyServerInit {
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void beforeWorlds(FMLServerAboutToStartEvent event) {
        Preset p = LegacyRules.currentPreset();
        if (p == null) return;
        for (Map.Entry<ResourceLocation, String> dimension : p.dimensions.entrySet()) {
            // Each mapped dimension needs a def; otherwise start fails with the error LegacyBridge
            // recorded for that path plus .txt, or with a missing-dimension message.
            if (p.defs.get(dimension.getKey()) == null) {
                throw new IllegalStateException("Cannot load migrated preset " + p.internalID + ": "
                        + LegacyBridge.ERRORS.getOrDefault(dimension.getValue() + ".txt", "Missing dimension " + dimension.getKey()));
            }
        }
        LegacySpec spec = LegacyBridge.DIMENSIONS.get(p.dimensions.getOrDefault(new ResourceLocation("minecraft:overworld"), ""));
        if (spec != null && spec.data.has("worldType") && spec.data.get("worldType").getAsString().equals("lostcities")) {
            LegacyWorldTypes.configureLostCities(spec, true);
        }
    }
}
