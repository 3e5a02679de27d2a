// Stand-in for Minecraft's ClientPlayerEntity: the local player, shown what the server player is shown.
package net.minecraft.client.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;

public class ClientPlayerEntity extends PlayerEntity
{
    public ClientPlayerEntity(ClientWorld world, GameProfile profile) { super(world, profile); }

    /** closeScreen: the integrated server closes the local player's menu, as the close packet tells it, then the
     *  client its own and the screen */
    @Override
    public void func_71053_j()
    {
        standin.Launch.current().player.func_71053_j();
        super.func_71053_j();
        net.minecraft.client.Minecraft.func_71410_x().func_147108_a(null);
    }
}
