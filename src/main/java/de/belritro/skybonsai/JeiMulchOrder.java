/*
 * Keeps JEI's displayed ingredient list with all mulch items grouped in colour order. bind pulls
 * JEI's internal filter and its methods by reflection and applies the order once. After that, tick
 * reapplies it at the end of each client tick while a runtime is bound. Any reflective or runtime
 * failure logs an error and clears runtime, which stops further attempts until bind is called
 * again.
 */
package de.belritro.skybonsai;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.LogManager;

public final class JeiMulchOrder {
    private static IJeiRuntime runtime;
    private static Object filter;
    private static Method getList;
    private static Method getIngredient;
    private static Method notifyChange;
    private static List<?> last;
    /**
     * Guards against registering the tick listener twice when JEI rebinds.
     */
    private static boolean registered;

    private JeiMulchOrder() {}

    // Reaches into JEI's internal ingredient filter to reorder the displayed list
    public static void bind(IJeiRuntime available) {
        try {
            Field field = available.getIngredientFilter().getClass().getDeclaredField("ingredientFilter");
            field.setAccessible(true);
            filter = field.get(available.getIngredientFilter());
            getList = filter.getClass().getMethod("getIngredientList", String.class);
            notifyChange = filter.getClass().getMethod("notifyListenersOfChange");
            getIngredient = Class.forName("mezz.jei.gui.ingredients.IIngredientListElement").getMethod("getIngredient");
            runtime = available;
            // Clearing last forces the next apply to reorder even if JEI returns the same list
            // object.
            last = null;
            if (!registered) {
                MinecraftForge.EVENT_BUS.register(JeiMulchOrder.class);
                registered = true;
            }
            apply();
        } catch (ReflectiveOperationException | RuntimeException e) {
            runtime = null;
            LogManager.getLogger("BelritroSkyBonsai").error("Cannot install JEI mulch order", e);
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END && runtime != null) apply();
    }

    /**
     * Non-item ingredients yield null, which MulchDisplayOrder ranks as -1, so they stay among the
     * other entries.
     */
    private static String itemId(Object entry) {
        try {
            Object value = getIngredient.invoke(entry);
            return value instanceof ItemStack ? String.valueOf(((ItemStack) value).func_77973_b().getRegistryName()) : null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void apply() {
        try {
            List<Object> entries = (List<Object>) getList.invoke(filter, runtime.getIngredientFilter().getFilterText());
            // Only reorder when JEI has produced a new list
            if (last == entries) return;
            last = entries;
            // Listeners are notified only when some position actually changed, so an already
            // ordered list causes no refresh.
            if (MulchDisplayOrder.reorder(entries, JeiMulchOrder::itemId)) notifyChange.invoke(filter);
        } catch (ReflectiveOperationException | RuntimeException e) {
            runtime = null;
            LogManager.getLogger("BelritroSkyBonsai").error("Cannot apply JEI mulch order", e);
        }
    }
}
