// Stand-in for Forge's PacketDistributor: only PLAYER, one player as the target.
package net.minecraftforge.fml.network;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;

public class PacketDistributor<T>
{
    public static final PacketDistributor<ServerPlayerEntity> PLAYER = new PacketDistributor<>();

    /**
     * Resolves the player now; Forge resolves it per send.
     */
    public PacketTarget with(Supplier<T> target) { return new PacketTarget((ServerPlayerEntity) target.get()); }

    public static final class PacketTarget
    {
        public final ServerPlayerEntity player;

        PacketTarget(ServerPlayerEntity player) { this.player = player; }
    }
}
