// Stand-in for Minecraft's ServerPlayerEntity: what the player is shown goes to the server's player output.
package net.minecraft.entity.player;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.command.CommandSource;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

public class ServerPlayerEntity extends PlayerEntity
{
    /** server */
    public final MinecraftServer field_71133_b;

    public ServerPlayerEntity(MinecraftServer server, ServerWorld world, GameProfile profile)
    {
        super(world, profile);
        this.field_71133_b = server;
    }

    /** getServerWorld */
    public ServerWorld func_71121_q() { return (ServerWorld) field_70170_p; }

    /** getCommandSource */
    public CommandSource func_195051_bN()
    {
        return new CommandSource(this, func_213303_ch(), func_71121_q(), field_71133_b.func_211833_a(func_146103_bH()),
            func_146103_bH().getName(), func_200200_C_(), field_71133_b, this);
    }

    @Override
    public void func_146105_b(ITextComponent message, boolean actionBar)
    {
        field_71133_b.show(this, (actionBar ? "[action bar] " : "") + message.getString());
    }

    @Override public void func_145747_a(ITextComponent message, UUID sender) { field_71133_b.show(this, message.getString()); }

    @Override public boolean func_195039_a() { return true; }

    @Override public boolean func_195040_b() { return true; }

    @Override public boolean func_225508_e_() { return true; }

}
