/*
 * Defines the "rustic:main" network channel and its two client-to-server messages. Fire carries no
 * data and triggers PortEffects.fire for the sender. Vase carries a direction and steps the
 * variant stored on a held vase item. Both handlers act only on packets travelling to the server,
 * run their work through enqueueWork, and mark each packet handled.
 */
package de.belritro.rustic;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.simple.SimpleChannel;

public final class PortNetwork {
    /**
     * Both sides must report protocol "1", or the connection is refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("rustic", "main"), () -> "1", "1"::equals, "1"::equals);

    public static void register() {
        // Fire has an empty payload, so encoding writes nothing and decoding creates a new
        // instance.
        CHANNEL.registerMessage(0, Fire.class, (msg, buffer) -> {}, buffer -> new Fire(), (msg, context) -> {
            NetworkEvent.Context ctx = context.get(); if (ctx.getDirection() == NetworkDirection.PLAY_TO_SERVER) ctx.enqueueWork(() -> { if (ctx.getSender() != null) PortEffects.fire(ctx.getSender()); }); ctx.setPacketHandled(true);
        });
        // Cycles the variant of the held vase on the server while the sender is sneaking.
        CHANNEL.registerMessage(1, Vase.class, (msg, buffer) -> buffer.writeBoolean(msg.forward), buffer -> new Vase(buffer.readBoolean()), (msg, context) -> {
            // The variant is a string in BlockStateTag. A missing or non-numeric value counts as
            // 0, and floorMod keeps the result between 0 and 5. For example, 5 forward becomes 0,
            // and 0 backward becomes 5.
            NetworkEvent.Context ctx = context.get(); if (ctx.getDirection() == NetworkDirection.PLAY_TO_SERVER) ctx.enqueueWork(() -> { ServerPlayerEntity player = ctx.getSender(); if (player == null || !player.func_225608_bj_()) return; ItemStack stack = player.func_184614_ca(); if (stack.func_77973_b() instanceof net.minecraft.item.BlockItem && ((net.minecraft.item.BlockItem)stack.func_77973_b()).func_179223_d() == FullContent.block("vase")) { CompoundNBT tag = stack.func_190925_c("BlockStateTag"); int variant; try { variant = Integer.parseInt(tag.func_74779_i("variant")); } catch (NumberFormatException ignored) { variant = 0; } tag.func_74778_a("variant", String.valueOf(Math.floorMod(variant + (msg.forward ? 1 : -1), 6))); } }); ctx.setPacketHandled(true);
        });
    }

    public static final class Fire {}
    /**
     * True steps the variant up by one, false steps it down by one.
     */
    public static final class Vase { final boolean forward; Vase(boolean forward) { this.forward = forward; } }
}
