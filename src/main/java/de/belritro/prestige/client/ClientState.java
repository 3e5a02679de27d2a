/*
 * Holds the client's copy of server-sent prestige data in static fields: the reward catalog, the
 * account, the enabled flag, two sets of parabox numbers and the item gate rules. accept()
 * replaces all of it from a snapshot packet and opens or closes the prestige screen to match.
 * disconnect() restores the starting defaults, so one connection's data does not carry into the
 * next. A key binding, registered during client setup, sends an "open" request from tick(). Setup
 * also assigns a render layer to both parabox blocks.
 */
package de.belritro.prestige.client;

import de.belritro.prestige.Account;
import de.belritro.prestige.GateRules;
import de.belritro.prestige.Network;
import de.belritro.prestige.Parabox;
import de.belritro.prestige.RewardCatalog;

import java.util.Collections;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.RenderTypeLookup;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "prestige", value = Dist.CLIENT)
public final class ClientState {
    public static RewardCatalog catalog = new RewardCatalog(Collections.emptyList());
    public static Account account = new Account();
    public static boolean enabled;
    /**
     * These starting numbers are repeated in disconnect(), so changing one place without the other
     * makes a fresh client differ from one that has logged out.
     */
    public static int paraboxEnergyPerTick = 512, paraboxMinutes = 30;
    public static int paraboxV2EnergyPerTick = 4069, paraboxV2Minutes = 20, paraboxV2Points = 3;
    public static GateRules gates = new GateRules(Collections.emptyList());
    private static final KeyBinding KEY = new KeyBinding("key.indlvarnprestige.open", GLFW.GLFW_KEY_P, "key.categories.indlvarnprestige");

    public static void accept(final Network.Snapshot packet) {
        catalog = RewardCatalog.parse(packet.catalog);
        // The account JSON is decoded with the catalog's shared Gson instance, so both use the
        // same serialization settings.
        account = RewardCatalog.GSON.fromJson(packet.account, Account.class);
        enabled = packet.enabled;
        paraboxEnergyPerTick = packet.paraboxEnergyPerTick;
        paraboxMinutes = packet.paraboxMinutes;
        paraboxV2EnergyPerTick = packet.paraboxV2EnergyPerTick;
        paraboxV2Minutes = packet.paraboxV2Minutes;
        paraboxV2Points = packet.paraboxV2Points;
        gates = GateRules.parse(packet.gates);
        // When prestige is switched off, an open prestige screen is closed at once.
        if (!enabled && Minecraft.func_71410_x().field_71462_r instanceof PrestigeScreen)
            Minecraft.func_71410_x().func_147108_a(null);
        // A snapshot opens the screen only if it asks to, the feature is enabled and that screen
        // is not already shown, so repeated snapshots do not rebuild an open screen.
        if (packet.open && enabled && !(Minecraft.func_71410_x().field_71462_r instanceof PrestigeScreen))
            Minecraft.func_71410_x().func_147108_a(new PrestigeScreen());
    }
    @SubscribeEvent
    public static void tick(final TickEvent.ClientTickEvent event) {
        // Runs only at the end of a tick, with a player present and no screen open; the while loop
        // sends one request for each press it reads, so two queued presses send two requests.
        if (event.phase == TickEvent.Phase.END && Minecraft.func_71410_x().field_71439_g != null && Minecraft.func_71410_x().field_71462_r == null)
            while (KEY.func_151468_f()) Network.request("open", "");
    }
    @SubscribeEvent
    public static void disconnect(final ClientPlayerNetworkEvent.LoggedOutEvent event) {
        catalog = new RewardCatalog(Collections.emptyList());
        account = new Account();
        enabled = false;
        gates = new GateRules(Collections.emptyList());
        paraboxEnergyPerTick = 512;
        paraboxMinutes = 30;
        paraboxV2EnergyPerTick = 4069;
        paraboxV2Minutes = 20;
        paraboxV2Points = 3;
    }
    @Mod.EventBusSubscriber(modid = "prestige", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        @SubscribeEvent
        public static void setup(final FMLClientSetupEvent event) {
            // The key is registered here on the mod bus, before any tick() can poll it.
            ClientRegistry.registerKeyBinding(KEY);
            // enqueueWork runs the render-layer calls on the main thread rather than on the
            // parallel setup thread.
            event.enqueueWork(() -> {
                RenderTypeLookup.setRenderLayer(Parabox.BLOCK.get(), RenderType.func_228645_f_());
                RenderTypeLookup.setRenderLayer(Parabox.BLOCK_V2.get(), RenderType.func_228645_f_());
            });
        }
    }
}
