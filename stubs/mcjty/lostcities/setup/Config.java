// Stand-in for the city mod's Config: the profile the world generates with.
package mcjty.lostcities.setup;

import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config
{
    /** The profile a client chose for a new world. */
    public static String profileFromClient;
    /** The server's profile setting. */
    public static ForgeConfigSpec.ConfigValue<String> SELECTED_PROFILE = new ForgeConfigSpec.ConfigValue<>("default");
    /** The profiles resolved per dimension, made again when null. */
    private static Map<String, String> dimensionProfileCache;
}
