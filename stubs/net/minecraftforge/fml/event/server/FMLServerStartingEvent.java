// Stand-in for Forge's server lifecycle event of that name.
package net.minecraftforge.fml.event.server;

import net.minecraft.server.MinecraftServer;

public class FMLServerStartingEvent extends ServerLifecycleEvent
{
    public FMLServerStartingEvent(MinecraftServer server) { super(server); }
}
