// Stand-in for Minecraft's PlayerList: the logged-in players.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;

public class PlayerList
{
    private final MinecraftServer server;
    private final List<ServerPlayerEntity> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    /** The start adds a player that logs in and removes one that logs out. */
    public void add(ServerPlayerEntity player) { players.add(player); }

    public void remove(ServerPlayerEntity player) { players.remove(player); }

    /** getPlayers */
    public List<ServerPlayerEntity> func_181057_v() { return new ArrayList<>(players); }

    /** getPlayerByUsername */
    public ServerPlayerEntity func_152612_a(String name)
    {
        for (ServerPlayerEntity p : players)
            if (p.func_146103_bH().getName().equalsIgnoreCase(name))
                return p;
        return null;
    }

    /** getPlayerByUUID */
    public ServerPlayerEntity func_177451_a(UUID id)
    {
        for (ServerPlayerEntity p : players)
            if (p.func_110124_au().equals(id))
                return p;
        return null;
    }

    /** getCurrentPlayerCount */
    public int func_72394_k() { return players.size(); }

    /** getServer */
    public MinecraftServer func_72365_p() { return server; }

    /** func_232644_a_ (respawn): a new player at the respawn point or the world spawn, Forge's Clone posted, put in the old one's place */
    public ServerPlayerEntity func_232644_a_(ServerPlayerEntity old, boolean conqueredEnd)
    {
        net.minecraft.world.server.ServerWorld world = server.func_71218_a(old.func_241141_L_());
        java.util.Optional<net.minecraft.util.math.vector.Vector3d> point = old.func_241140_K_() == null || world == null ? java.util.Optional.empty()
            : net.minecraft.entity.player.PlayerEntity.func_242374_a(world, old.func_241140_K_(), old.func_242109_L(), old.func_241142_M_(), true);
        if (point.isEmpty())
            world = server.func_241755_D_();
        // In this stub the new player starts fresh, with only the profile taken from the old one;
        // the game copies health, inventory and other data across (depending on keepInventory and
        // whether the end was conquered) and keeps the old entity id.
        ServerPlayerEntity player = new ServerPlayerEntity(server, world, old.func_146103_bH());
        net.minecraft.util.math.vector.Vector3d at = point.orElse(net.minecraft.util.math.vector.Vector3d.func_237489_a_(world.func_241135_u_()));
        player.func_70107_b(at.field_72450_a, at.field_72448_b, at.field_72449_c);
        if (point.isPresent())
            player.func_242111_a(old.func_241141_L_(), old.func_241140_K_(), old.func_242109_L(), old.func_241142_M_(), false);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.Clone(player, old, !conqueredEnd));
        old.field_70170_p.func_217467_h(old);
        world.func_217376_c(player);
        players.set(players.indexOf(old), player);
        return player;
    }
}
