// Stand-in for Minecraft's ServerPlayerEntity: what the player is shown goes to the server's player output.
package net.minecraft.entity.player;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.advancements.PlayerAdvancements;
import net.minecraft.command.CommandSource;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

/**
 * Holds the server, a respawn point and the open menu, and passes player messages and permission
 * checks to the server.
 */
public class ServerPlayerEntity extends PlayerEntity
{
    /** server */
    public final MinecraftServer field_71133_b;
    /** connection */
    public final net.minecraft.network.play.ServerPlayNetHandler field_71135_a = new net.minecraft.network.play.ServerPlayNetHandler();
    private int containerCounter;

    public ServerPlayerEntity(MinecraftServer server, ServerWorld world, GameProfile profile)
    {
        super(world, profile);
        this.field_71133_b = server;
    }

    private final PlayerAdvancements advancements = new PlayerAdvancements();

    /** getAdvancements */
    public PlayerAdvancements func_192039_O() { return advancements; }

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
        // This stub writes the message to the server's output with an action-bar prefix, unlike
        // Minecraft, which sends a chat packet to the player's client.
        field_71133_b.show(this, (actionBar ? "[action bar] " : "") + message.getString());
    }

    @Override public void func_145747_a(ITextComponent message, UUID sender) { field_71133_b.show(this, message.getString()); }

    @Override public boolean func_211513_k(int level) { return field_71133_b.func_211833_a(func_146103_bH()) >= level; }

    /** openMenu: the provider's menu becomes the open one; the local player's client shows its screen */
    public java.util.OptionalInt func_213829_a(net.minecraft.inventory.container.INamedContainerProvider provider)
    {
        if (field_71070_bA != field_71069_bz)
            func_71053_j();
        containerCounter = containerCounter % 100 + 1;
        net.minecraft.inventory.container.Container menu = provider.createMenu(containerCounter, field_71071_by, this);
        if (menu == null)
            return java.util.OptionalInt.empty();
        field_71070_bA = menu;
        standin.Launch launch = standin.Launch.current();
        if (launch != null && launch.dist == net.minecraftforge.api.distmarker.Dist.CLIENT && launch.player == this)
            net.minecraft.client.gui.ScreenManager.open(menu, provider.func_145748_c_());
        return java.util.OptionalInt.of(containerCounter);
    }

    @Override public boolean func_195039_a() { return true; }

    @Override public boolean func_195040_b() { return true; }

    @Override public boolean func_225508_e_() { return true; }


    private net.minecraft.util.RegistryKey<net.minecraft.world.World> respawnDimension = net.minecraft.world.World.field_234918_g_;
    private net.minecraft.util.math.BlockPos respawnPosition;
    private float respawnAngle;
    private boolean respawnForced;

    /** func_241141_L_, func_241140_K_, func_242109_L, func_241142_M_: the respawn point's dimension, position (null for none), angle and whether forced */
    public net.minecraft.util.RegistryKey<net.minecraft.world.World> func_241141_L_() { return respawnDimension; }

    public net.minecraft.util.math.BlockPos func_241140_K_() { return respawnPosition; }

    public float func_242109_L() { return respawnAngle; }

    public boolean func_241142_M_() { return respawnForced; }

    /** func_242111_a: sets the respawn point */
    public void func_242111_a(net.minecraft.util.RegistryKey<net.minecraft.world.World> dimension, net.minecraft.util.math.BlockPos pos, float angle, boolean forced, boolean sendMessage)
    {
        // The sendMessage flag is ignored here, unlike Minecraft, which uses it to tell the player
        // that the spawn point was set.
        respawnDimension = dimension;
        respawnPosition = pos;
        respawnAngle = angle;
        respawnForced = forced;
    }

    /** teleport: into the world at the position */
    public void func_200619_a(ServerWorld world, double x, double y, double z, float yaw, float pitch)
    {
        if (world != field_70170_p)
        {
            // This stub only moves the player between the two worlds' entity lists, unlike
            // Minecraft, which also sends the client respawn and position packets.
            field_70170_p.func_217467_h(this);
            world.func_217376_c(this);
        }
        func_70012_b(x, y, z, yaw, pitch);
    }
}
