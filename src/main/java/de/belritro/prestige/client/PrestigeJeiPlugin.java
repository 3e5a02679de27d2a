/*
 * Hides gated items from JEI's ingredient list while the player may not use them and adds them
 * back once they are allowed. The constructor registers the instance on the Forge event bus so
 * that tick() runs each client tick, but tick() does nothing until JEI hands over its runtime.
 * Each tick it rebuilds the locked set from ClientState's gates, enabled flag and unlocks. It then
 * removes newly locked items and restores those that are no longer locked. The hidden map records
 * which stacks this plugin removed.
 */
package de.belritro.prestige.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

@JeiPlugin
public final class PrestigeJeiPlugin implements IModPlugin {
    private IJeiRuntime runtime;
    /**
     * Maps item id to the exact stack removed, so the same stack can be added back later.
     */
    private final Map<String, ItemStack> hidden = new LinkedHashMap<>();

    public PrestigeJeiPlugin() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Override
    public ResourceLocation getPluginUid() {
        return new ResourceLocation("prestige", "item_gates");
    }

    @Override
    public void onRuntimeAvailable(final IJeiRuntime runtime) {
        this.runtime = runtime;
        // A new runtime drops the records kept for the previous one, so locks are applied afresh
        // to it.
        this.hidden.clear();
    }

    @SubscribeEvent
    public void tick(final TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || this.runtime == null)
            return;

        final Set<String> locked = new LinkedHashSet<>();
        // With no player, for example after logout, locked stays empty and every hidden item is
        // restored below.
        if (Minecraft.func_71410_x().field_71439_g != null)
            for (final String id : ClientState.gates.items())
                if (!ClientState.gates.allowed(id, ClientState.enabled, ClientState.account.unlocked))
                    locked.add(id);

        final List<ItemStack> remove = new ArrayList<>();
        final List<ItemStack> add = new ArrayList<>();
        // Ids already hidden are skipped, so each item is removed only once.
        for (final String id : locked) {
            if (this.hidden.containsKey(id))
                continue;
            final Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
            // Ids the registry does not resolve to a usable item are neither removed nor recorded,
            // so they are checked again on later ticks.
            if (item != null && item != Items.field_190931_a) {
                final ItemStack stack = new ItemStack(item);
                this.hidden.put(id, stack);
                remove.add(stack);
            }
        }
        // Removing through the iterator lets entries leave the map during the loop without a
        // concurrent modification error.
        for (final Iterator<Map.Entry<String, ItemStack>> iterator = this.hidden.entrySet().iterator(); iterator.hasNext();) {
            final Map.Entry<String, ItemStack> entry = iterator.next();
            if (!locked.contains(entry.getKey())) {
                add.add(entry.getValue());
                iterator.remove();
            }
        }

        // The ingredient manager is called only when there are changes, so a tick with nothing new
        // leaves JEI untouched.
        if (!remove.isEmpty())
            this.runtime.getIngredientManager().removeIngredientsAtRuntime(VanillaTypes.ITEM, remove);
        if (!add.isEmpty())
            this.runtime.getIngredientManager().addIngredientsAtRuntime(VanillaTypes.ITEM, add);
    }
}
