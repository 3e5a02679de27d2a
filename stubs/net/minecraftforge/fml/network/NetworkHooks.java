// Stand-in for Forge's NetworkHooks: opening a menu for a player.
package net.minecraftforge.fml.network;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.network.IPacket;
import net.minecraft.util.math.BlockPos;

/**
 * openGui drops pos; Forge sends it as the client menu factory's data.
 */
public class NetworkHooks
{
    /** The provider's menu becomes the player's open one. The client, which shares the server's tile entities here, makes no menu of its own. */
    public static void openGui(ServerPlayerEntity player, INamedContainerProvider provider, BlockPos pos) { player.func_213829_a(provider); }

    /** Entities spawn on the client through the shared world; no packet is needed. */
    public static IPacket<?> getEntitySpawningPacket(Entity entity) { return null; }
}
