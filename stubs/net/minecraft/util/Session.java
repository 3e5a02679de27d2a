// Stand-in for Minecraft's Session: the signed-in user of the client.
package net.minecraft.util;

import com.mojang.authlib.GameProfile;

public class Session
{
    private final GameProfile profile;

    /**
     * Keeps and returns the profile it was given, whereas vanilla's Session builds a new
     * GameProfile from its player id and name on each call.
     */
    public Session(GameProfile profile) { this.profile = profile; }

    /** getGameProfile */
    public GameProfile func_148256_e() { return profile; }
}
