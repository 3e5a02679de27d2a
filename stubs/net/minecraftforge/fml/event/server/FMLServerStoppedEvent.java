// Stand-in for Forge's server lifecycle event of that name.
package net.minecraftforge.fml.event.server;

import net.minecraft.server.MinecraftServer;

public class FMLServerStoppedEvent extends ServerLifecycleEvent
{
    public FMLServerStoppedEvent(MinecraftServer server) { super(server); }
}
