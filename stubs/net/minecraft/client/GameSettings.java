// Stand-in for Minecraft's GameSettings: the language the client shows.
package net.minecraft.client;

public class GameSettings
{
    /** language */
    public String field_74363_ab = "en_us";
}
