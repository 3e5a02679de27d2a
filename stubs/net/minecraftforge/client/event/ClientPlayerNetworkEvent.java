// Stand-in for Forge's ClientPlayerNetworkEvent: only the client leaving its world, posted by the start.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event
{
    public static class LoggedOutEvent extends ClientPlayerNetworkEvent {}
}
