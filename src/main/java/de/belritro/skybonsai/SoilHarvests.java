/*
 * Replaces Botany Pots harvest loot with drops re-rolled at soil-boosted chances. register does
 * nothing unless botanypots is loaded. Otherwise it resolves the event, pot, crop and
 * harvest-entry accessors by reflection, caches them in the static fields and subscribes harvest
 * to the event. harvest reads those fields, so it can only work once register has set them all.
 */
package de.belritro.skybonsai;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.ModList;

public final class SoilHarvests {
    private static Method getPot;
    private static Method getDrops;
    private static Method getSoilStack;
    private static Method getCrop;
    private static Method getResults;
    private static Method getChance;
    private static Method getItem;
    private static Method getMin;
    private static Method getMax;

    @SuppressWarnings("unchecked")
    public static void register() {
        if (!ModList.get().isLoaded("botanypots")) {
            return;
        }
        CachedPotRecipes.register();
        try {
            Class<?> event = Class.forName("net.darkhax.botanypots.api.events.BotanyPotHarvestedEvent$LootGenerated");
            Class<?> pot = Class.forName("net.darkhax.botanypots.block.tileentity.TileEntityBotanyPot");
            Class<?> crop = Class.forName("net.darkhax.botanypots.crop.CropInfo");
            Class<?> entry = Class.forName("net.darkhax.botanypots.crop.HarvestEntry");
            getPot = event.getMethod("getBotanyPot");
            getDrops = event.getMethod("getDrops");
            getSoilStack = pot.getMethod("getSoilStack");
            getCrop = pot.getMethod("getCrop");
            getResults = crop.getMethod("getResults");
            getChance = entry.getMethod("getChance");
            getItem = entry.getMethod("getItem");
            getMin = entry.getMethod("getMinRolls");
            getMax = entry.getMethod("getMaxRolls");
            // The listener is added only after every method resolved, so harvest never sees an
            // unset field; false means cancelled events are not delivered.
            MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, (Class<Event>) event, SoilHarvests::harvest);
        } catch (ReflectiveOperationException e) {
            // A missing class or method aborts registration instead of running with a partial set
            // of accessors.
            throw new IllegalStateException("Unsupported Botany Pots 1.16.5 event API", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void harvest(Event event) {
        try {
            TileEntity pot = (TileEntity) getPot.invoke(event);
            // A pot with no world, or whose world has this flag set, keeps its original drops.
            if (pot.func_145831_w() == null || pot.func_145831_w().field_72995_K) {
                return;
            }
            ItemStack soil = (ItemStack) getSoilStack.invoke(pot);
            String soilId = String.valueOf(soil.func_77973_b().getRegistryName());
            // Soils absent from BONUSES also keep the normal drops untouched.
            if (!SoilRules.BONUSES.containsKey(soilId)) {
                return;
            }
            Object crop = getCrop.invoke(pot);
            if (crop == null) {
                return;
            }
            // Re-roll the crop's drops using the soil's boosted chances
            List<ItemStack> drops = (List<ItemStack>) getDrops.invoke(event);
            // Each result entry gets one chance roll and, on success, between min and max stacks
            // inclusive; min 1, max 3 gives nextInt(3) in 0..2, so 1 to 3 stacks.
            List<ItemStack> next = new ArrayList<>();
            Random random = pot.func_145831_w().field_73012_v;
            for (Object entry : (List<?>) getResults.invoke(crop)) {
                float chance = ((Number) getChance.invoke(entry)).floatValue();
                // The base chance is scaled by the soil factor and clamped, e.g. 0.4 on black
                // mulch gives 1.16, clamped to 1, so the entry always drops.
                if (random.nextFloat() < SoilRules.boostedChance(chance, soilId)) {
                    int min = ((Number) getMin.invoke(entry)).intValue();
                    int max = ((Number) getMax.invoke(entry)).intValue();
                    // max below min makes the nextInt bound non-positive, which throws
                    // IllegalArgumentException.
                    int rolls = min + random.nextInt(max - min + 1);
                    for (int i = 0; i < rolls; i++) {
                        next.add(((ItemStack) getItem.invoke(entry)).func_77946_l());
                    }
                }
            }
            // The event's own list is changed in place, so later handlers and Botany Pots see the
            // re-rolled drops.
            drops.clear();
            drops.addAll(next);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Botany Pots harvest API failed", e);
        }
    }
}
