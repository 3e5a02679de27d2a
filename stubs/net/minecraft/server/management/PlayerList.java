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
}
