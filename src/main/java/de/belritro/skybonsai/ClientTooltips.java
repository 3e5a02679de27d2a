/*
 * Adds two yellow tooltip lines to items whose registry id is a key of SoilRules.BONUSES: a soil
 * description, and the growth and drop percentages from SoilRules. The lines are in German when
 * the client language code starts with "de_".
 */
package de.belritro.skybonsai;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "indlvarnskybonsai", value = Dist.CLIENT)
public final class ClientTooltips {
    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        String soil = String.valueOf(event.getItemStack().func_77973_b().getRegistryName());
        if (!SoilRules.BONUSES.containsKey(soil)) return;
        boolean german = Minecraft.func_71410_x().field_71474_y.field_74363_ab.startsWith("de_");
        SoilRules.Bonus bonus = SoilRules.BONUSES.get(soil);
        // The drop bonus takes precedence: a soil with dropChance above 1 gets the growth-and-loot
        // text even if growTime is also below 1. A soil with neither gets the base-soil text.
        String description = bonus.dropChance > 1 ? german ? "Verbessert Wachstum und Beute in Botany Pots" : "Improves Botany Pots growth and loot drops"
                : bonus.growTime < 1 ? german ? "Beschleunigt das Wachstum in Botany Pots" : "Speeds up growth in Botany Pots"
                : german ? "Basisboden für Botany Pots" : "Base soil for Botany Pots";
        // Indexes 1 and 2 place both lines directly under the first tooltip line.
        event.getToolTip().add(1, new StringTextComponent(description).func_240699_a_(TextFormatting.YELLOW));
        event.getToolTip().add(2, new StringTextComponent((german ? "Wachstumsrate: " : "Growth Rate: ")
                + SoilRules.growthPercent(soil) + "% | "
                + (german ? "Dropchance: " : "Drop Chance: ")
                + SoilRules.dropPercent(soil) + "%").func_240699_a_(TextFormatting.YELLOW));
    }
}
