/*
 * Keeps each Botany Pots pot's cached soil and crop recipes pointing at the instances held by the
 * world's current RecipeManager. register resolves the pre-tick event and the pot accessors by
 * reflection, then subscribes tick. tick acts at most once per pot for each
 * RecipeControl.generation value: it looks every cached recipe up again by id and swaps it when
 * the manager now holds a different instance or none. register must run before any pot ticks,
 * because tick uses the Method fields it fills.
 */
package de.belritro.skybonsai;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;

public final class CachedPotRecipes {
    // Last recipe generation each pot was refreshed for
    private static final Map<TileEntity, Long> SEEN = new WeakHashMap<>();
    private static Method getPot;
    private static Method getCrop;
    private static Method getSoil;
    private static Method getCropStack;
    private static Method getSoilStack;
    private static Method setCrop;
    private static Method setSoil;

    @SuppressWarnings("unchecked")
    public static void register() {
        try {
            // Any missing class or method aborts with IllegalStateException, so a changed Botany
            // Pots API fails at registration rather than on the first tick.
            Class<?> event = Class.forName("net.darkhax.botanypots.api.events.BotanyPotTickEvent$Pre");
            Class<?> pot = Class.forName("net.darkhax.botanypots.block.tileentity.TileEntityBotanyPot");
            Class<?> crop = Class.forName("net.darkhax.botanypots.crop.CropInfo");
            Class<?> soil = Class.forName("net.darkhax.botanypots.soil.SoilInfo");
            getPot = event.getMethod("getBotanyPot");
            getCrop = pot.getMethod("getCrop");
            getSoil = pot.getMethod("getSoil");
            getCropStack = pot.getMethod("getCropStack");
            getSoilStack = pot.getMethod("getSoilStack");
            setCrop = pot.getMethod("setCrop", crop, ItemStack.class);
            setSoil = pot.getMethod("setSoil", soil, ItemStack.class);
            // Highest priority lets the swap happen before other listeners see the pot this tick,
            // and cancelled events are not received.
            MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, (Class<Event>) event, CachedPotRecipes::tick);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unsupported Botany Pots recipe reload API", e);
        }
    }

    // Swaps the pot's cached soil and crop for the current recipe instances once per recipe generation
    private static void tick(Event event) {
        try {
            TileEntity pot = (TileEntity) getPot.invoke(event);
            // Only pots that have a world and run on the server side are refreshed.
            if (pot.func_145831_w() == null || pot.func_145831_w().field_72995_K) return;
            // The value is stored first and compared after. The first visit (old is null) or a new
            // generation goes on, while later ticks in the same generation return early.
            Long old = SEEN.put(pot, RecipeControl.generation);
            if (old != null && old == RecipeControl.generation) return;
            RecipeManager manager = pot.func_145831_w().func_199532_z();
            IRecipe<?> soil = (IRecipe<?>) getSoil.invoke(pot);
            IRecipe<?> crop = (IRecipe<?>) getCrop.invoke(pot);
            // A recipe that is no longer present resolves to null, and that null is then set on
            // the pot.
            IRecipe<?> nextSoil = soil == null ? null : manager.func_215367_a(soil.func_199560_c()).orElse(null);
            IRecipe<?> nextCrop = crop == null ? null : manager.func_215367_a(crop.func_199560_c()).orElse(null);
            // The check uses identity, so only a replaced or removed recipe triggers a set, and
            // the pot's current stack is passed back unchanged.
            if (soil != nextSoil) setSoil.invoke(pot, nextSoil, getSoilStack.invoke(pot));
            if (crop != nextCrop) setCrop.invoke(pot, nextCrop, getCropStack.invoke(pot));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot refresh Botany Pots cached recipes", e);
        }
    }
}
