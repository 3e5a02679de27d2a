// Stand-in for Forge's game event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;
import standin.Bus;

public final class MinecraftForge
{
    public static final IEventBus EVENT_BUS = new Bus();
}
