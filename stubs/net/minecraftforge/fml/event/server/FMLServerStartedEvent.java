// Stand-in for Forge's server lifecycle event of that name.
package net.minecraftforge.fml.event.server;

import net.minecraft.server.MinecraftServer;

public class FMLServerStartedEvent extends ServerLifecycleEvent
{
    public FMLServerStartedEvent(MinecraftServer server) { super(server); }
}
