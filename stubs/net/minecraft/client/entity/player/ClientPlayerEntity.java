// Stand-in for Minecraft's ClientPlayerEntity: the local player, shown what the server player is shown.
package net.minecraft.client.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;

public class ClientPlayerEntity extends PlayerEntity
{
    public ClientPlayerEntity(ClientWorld world, GameProfile profile) { super(world, profile); }
}
