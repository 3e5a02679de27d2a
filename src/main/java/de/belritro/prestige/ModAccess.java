/*
 * Caches, per player UUID, which of four fixed reward ids the server currently grants, and answers
 * access checks on either side. refresh rebuilds a player's set from PrestigeMod.hasReward and
 * must run before allowed can return true for that player, because a missing entry reads as empty.
 * logout drops the entry and clear empties the whole cache. packet lets message handlers reject
 * senders who lack a reward, and each server player tick takes off worn armor that
 * StageGates.allowed rejects and hands it back to the player.
 */
package de.belritro.prestige;

import de.belritro.prestige.client.ClientState;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.network.NetworkEvent;

@Mod.EventBusSubscriber(modid = "prestige")
public final class ModAccess {
    /**
     * Keyed by player UUID; refresh replaces a player's set whole rather than editing it in place.
     */
    private static final Map<UUID, Set<String>> ACCESS = new ConcurrentHashMap<>();
    /**
     * Only these ids are ever cached, so any other reward id always reads as denied for server
     * players.
     */
    private static final String[] REWARDS = {"mysticalagriculture", "mysticalagradditions", "ironjetpacks", "mob_grinding_utils"};
    private ModAccess() {}

    public static void refresh(ServerPlayerEntity p) {
        Set<String> allowed = new HashSet<>();
        for (String reward : REWARDS) {
            if (PrestigeMod.hasReward(p.func_110124_au(), reward)) allowed.add(reward);
        }
        ACCESS.put(p.func_110124_au(), allowed);
    }

    public static void clear() { ACCESS.clear(); }

    public static boolean allowed(PlayerEntity p, String reward) {
        // Server players are answered from the cache; a player never refreshed, or already logged
        // out, falls back to the empty set and is denied.
        if (p instanceof ServerPlayerEntity) return ACCESS.getOrDefault(p.func_110124_au(), Collections.emptySet()).contains(reward);
        // Any other player is judged by the client's own state: everything passes while
        // ClientState.enabled is false, otherwise only unlocked ids do. On a dedicated server
        // unsafeCallWhenOn yields null, which Boolean.TRUE.equals turns into false.
        return Boolean.TRUE.equals(DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> !ClientState.enabled || ClientState.account.unlocked.contains(reward)));
    }

    public static boolean packet(Supplier<NetworkEvent.Context> ctx, String reward) {
        NetworkEvent.Context context = ctx.get();
        ServerPlayerEntity p = context.getSender();
        // A null sender counts as denied.
        boolean ok = p != null && allowed(p, reward);
        // Rejected packets are marked handled here so the caller can just return on false;
        // accepted ones are left for the caller to mark.
        if (!ok) context.setPacketHandled(true);
        return ok;
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) { ACCESS.remove(event.getPlayer().func_110124_au()); }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void tick(TickEvent.PlayerTickEvent event) {
        // Runs only in the START phase and only for server-side players; with HIGHEST priority it
        // acts before lower-priority tick handlers.
        if (event.phase != TickEvent.Phase.START || !(event.player instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity p = (ServerPlayerEntity) event.player;
        for (EquipmentSlotType slot : new EquipmentSlotType[]{EquipmentSlotType.HEAD, EquipmentSlotType.CHEST, EquipmentSlotType.LEGS, EquipmentSlotType.FEET}) {
            ItemStack worn = p.func_184582_a(slot);
            // Slots where func_190926_b holds, or whose piece StageGates.allowed accepts, are left
            // alone.
            if (worn.func_190926_b() || StageGates.allowed(p, worn)) continue;
            p.func_184201_a(slot, ItemStack.field_190927_a);
            // The removed stack is offered to the player's inventory through func_70441_a, and
            // when that returns false it is passed to func_71019_a instead.
            if (!p.field_71071_by.func_70441_a(worn)) p.func_71019_a(worn, false);
        }
    }
}
