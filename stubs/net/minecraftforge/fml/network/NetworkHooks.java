// Stand-in for Forge's NetworkHooks: opening a menu for a player, and on the client its screen.
package net.minecraftforge.fml.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScreenManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.network.IPacket;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.BlockPos;

public class NetworkHooks
{
    private static int windowId;

    /** The server menu becomes the player's open container; the client target also makes its menu from the packet and shows the screen. */
    public static void openGui(ServerPlayerEntity player, INamedContainerProvider provider, BlockPos pos)
    {
        player.func_71053_j();
        int id = windowId = windowId % 100 + 1;
        Container menu = provider.createMenu(id, player.field_71071_by, player);
        if (menu == null)
            return;
        player.field_71070_bA = menu;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g != null)
        {
            PacketBuffer data = new PacketBuffer(Unpooled.buffer());
            data.func_179255_a(pos);
            Container client = menu.func_216957_a().create(id, mc.field_71439_g.field_71071_by, data);
            mc.field_71439_g.field_71070_bA = client;
            ScreenManager.open(client, mc, provider.func_145748_c_());
        }
    }

    /** Entities spawn on the client through the shared world; no packet is needed. */
    public static IPacket<?> getEntitySpawningPacket(Entity entity) { return null; }
}
