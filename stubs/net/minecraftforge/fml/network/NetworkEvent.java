// Stand-in for Forge's NetworkEvent: only the Context a message handler gets.
package net.minecraftforge.fml.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.entity.player.ServerPlayerEntity;

public class NetworkEvent
{
    /** One received message: its direction and sender; the loopback runs enqueued work at once, on the game thread. */
    public static class Context
    {
        private final NetworkDirection direction;
        private final ServerPlayerEntity sender;
        private boolean handled;

        public Context(NetworkDirection direction, ServerPlayerEntity sender)
        {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() { return direction; }

        /** The sending player on the server side, null on the client side. */
        public ServerPlayerEntity getSender() { return sender; }

        public CompletableFuture<Void> enqueueWork(Runnable work)
        {
            // Forge runs it at once only when already on the receiving side's game thread,
            // otherwise it schedules it there.
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean value) { handled = value; }

        public boolean getPacketHandled() { return handled; }
    }
}
