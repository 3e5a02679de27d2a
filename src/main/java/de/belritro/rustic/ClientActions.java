/*
 * Turns client input into packets for the server. Scrolling with no screen open sends a Vase
 * packet with the scroll direction and consumes the scroll, provided the player passes
 * func_225608_bj_ and is holding the vase block item. Left-clicking empty air while having the
 * fire_power effect sends a Fire packet.
 */
package de.belritro.rustic;

import net.minecraft.client.Minecraft;
import net.minecraft.item.BlockItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client-side input events: vase scrolling and fire power attacks. */
@Mod.EventBusSubscriber(modid = "rustic", value = Dist.CLIENT)
public final class ClientActions {
    @SubscribeEvent
    public static void scroll(InputEvent.MouseScrollEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g != null && mc.field_71462_r == null && mc.field_71439_g.func_225608_bj_()
                && mc.field_71439_g.func_184614_ca().func_77973_b() instanceof BlockItem
                && ((BlockItem) mc.field_71439_g.func_184614_ca().func_77973_b()).func_179223_d() == FullContent.block("vase")) {
            PortNetwork.CHANNEL.sendToServer(new PortNetwork.Vase(event.getScrollDelta() > 0));
            // Cancelling keeps the scroll from also reaching its normal handling.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void empty(PlayerInteractEvent.LeftClickEmpty event) {
        if (event.getPlayer().func_70644_a(PortEffects.effect("fire_power")))
            PortNetwork.CHANNEL.sendToServer(new PortNetwork.Fire());
    }
}
