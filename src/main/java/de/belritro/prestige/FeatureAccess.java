/*
 * Tracks which online players may use gated mod features and forces closed any open menu whose
 * container belongs to a gated mod the player has not unlocked. refresh recomputes the cached flux
 * permission, refreshes the other access caches, and checks the open menu at once. The end-of-tick
 * handler repeats the menu check every tick on the server, so a menu opened by any route is closed
 * within one tick. logout and clear drop cached entries.
 */
package de.belritro.prestige;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "prestige")
public final class FeatureAccess {
    /**
     * Per-player flux permission written by refresh; a missing entry reads as not allowed in
     * canUseFlux.
     */
    private static final Map<UUID, Boolean> FLUX = new ConcurrentHashMap<>();

    private FeatureAccess() {}

    public static void refresh(ServerPlayerEntity player) {
        ProjecteAccess.refresh(player);
        ModAccess.refresh(player);
        FLUX.put(player.func_110124_au(), PrestigeMod.hasReward(player.func_110124_au(), "flux_networks"));
        closeLockedMenu(player);
    }

    public static boolean canUseFlux(ServerPlayerEntity player) {
        return Boolean.TRUE.equals(FLUX.get(player.func_110124_au()));
    }

    public static boolean canCreateFlux(PlayerInteractEvent.LeftClickBlock event) {
        // Players that are not ServerPlayerEntity instances, such as on the client side, always
        // pass; server players use the cached value.
        return !(event.getPlayer() instanceof ServerPlayerEntity) || canUseFlux((ServerPlayerEntity) event.getPlayer());
    }

    public static void clear() {
        FLUX.clear();
        ProjecteAccess.clear();
        ModAccess.clear();
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        FLUX.remove(event.getPlayer().func_110124_au());
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayerEntity) {
            closeLockedMenu((ServerPlayerEntity) event.player);
        }
    }

    private static void closeLockedMenu(ServerPlayerEntity player) {
        Object menu = player.field_71070_bA;
        String type = menu.getClass().getName();
        // Each gate pairs a container class-name prefix with a reward id; the first locked match
        // closes the menu and stops further checks.
        for (String[] gate : new String[][]{
                {"com.blakebr0.mysticalagriculture.", "mysticalagriculture"},
                {"com.blakebr0.mysticalagradditions.", "mysticalagradditions"},
                {"com.blakebr0.ironjetpacks.", "ironjetpacks"},
                {"mob_grinding_utils.", "mob_grinding_utils"},
        }) {
            if (type.startsWith(gate[0]) && !PrestigeMod.hasReward(player.func_110124_au(), gate[1])) {
                player.func_71053_j();
                return;
            }
        }
        if (type.startsWith("moze_intel.projecte.")
                && !PrestigeMod.hasReward(player.func_110124_au(), "projecte")) {
            player.func_71053_j();
            return;
        }
        if (type.startsWith("sonar.fluxnetworks.")
                && !PrestigeMod.hasReward(player.func_110124_au(), "flux_networks")) {
            player.func_71053_j();
            return;
        }
        // Matches one exact container class, then reads its tile reflectively and closes the menu
        // only when the tile's block is the smeltery controller; other tiles behind that container
        // stay open.
        if (type.equals("slimeknights.tconstruct.smeltery.inventory.HeatingStructureContainer")
                && !PrestigeMod.hasReward(player.func_110124_au(), "smeltery")) {
            try {
                Object tile = menu.getClass().getMethod("getTile").invoke(menu);
                if (tile instanceof TileEntity && "tconstruct:smeltery_controller".equals(((TileEntity) tile).func_195044_w().func_177230_c().getRegistryName().toString())) {
                    player.func_71053_j();
                }
            } catch (ReflectiveOperationException e) {
                // A reflection failure is rethrown unchecked, so it surfaces from the tick handler
                // instead of being ignored.
                throw new IllegalStateException("Cannot check Tinkers smeltery menu", e);
            }
        }
    }
}
