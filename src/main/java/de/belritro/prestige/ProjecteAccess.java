/*
 * Caches whether each server player counts as owning the "projecte" reward and answers access
 * checks for entities, packets and ticks. Server players are read from the cache that refresh
 * fills; a player with no entry is denied until refresh runs. Client-side players are checked
 * against ClientState, and entities that are not players are allowed. Each tick, server players
 * without access have projecte armor taken off.
 */
package de.belritro.prestige;

import de.belritro.prestige.client.ClientState;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Server-authoritative access cache for the ProjectE mod id.
 */
@Mod.EventBusSubscriber(modid = PrestigeMod.ID)
public final class ProjecteAccess {
    private static final Map<UUID, Boolean> ACCESS = new ConcurrentHashMap<>();

    private ProjecteAccess() {
    }

    public static void refresh(ServerPlayerEntity player) {
        ACCESS.put(player.func_110124_au(), PrestigeMod.hasReward(player.func_110124_au(), "projecte"));
    }

    public static void clear() {
        ACCESS.clear();
    }

    public static boolean canUseEntity(Entity entity) {
        if (entity instanceof ServerPlayerEntity) {
            return Boolean.TRUE.equals(ACCESS.get(entity.func_110124_au()));
        }
        if (entity instanceof PlayerEntity) {
            // On the server side this call yields null, which Boolean.TRUE.equals turns into
            // false.
            return Boolean.TRUE.equals(DistExecutor.unsafeCallWhenOn(Dist.CLIENT,
                () -> () -> !ClientState.enabled || ClientState.account.unlocked.contains("projecte")));
        }
        return true;
    }

    public static boolean canUseContext(NetworkEvent.Context context) {
        // A context without a sender is allowed.
        return context.getSender() == null || canUseEntity(context.getSender());
    }

    public static boolean canUseTick(TickEvent.PlayerTickEvent event) {
        return canUseEntity(event.player);
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // Only at the start of a tick, and only for server players who are denied access.
        if (event.phase != TickEvent.Phase.START
                || !(event.player instanceof ServerPlayerEntity)
                || canUseEntity(event.player)) {
            return;
        }
        ServerPlayerEntity player = (ServerPlayerEntity)event.player;
        for (EquipmentSlotType slot : new EquipmentSlotType[] {
            EquipmentSlotType.HEAD, EquipmentSlotType.CHEST, EquipmentSlotType.LEGS, EquipmentSlotType.FEET}) {
            ItemStack stack = player.func_184582_a(slot);
            // Matches armor whose item registry name reports projecte through func_110624_b.
            if (!stack.func_190926_b() && stack.func_77973_b().getRegistryName() != null
                    && stack.func_77973_b().getRegistryName().func_110624_b().equals("projecte")) {
                player.func_184201_a(slot, ItemStack.field_190927_a);
                // The removed stack goes back to the inventory, or to func_71019_a when
                // func_70441_a returns false.
                if (!player.field_71071_by.func_70441_a(stack)) player.func_71019_a(stack, false);
            }
        }
    }
}
