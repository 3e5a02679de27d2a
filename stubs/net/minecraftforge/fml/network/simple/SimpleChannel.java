// Stand-in for Forge's SimpleChannel: a loopback. Each message is encoded and decoded through a PacketBuffer and
// handled on the other side in this process: the client's messages by the integrated server as the local player's,
// the server's messages to the local player by the client. A message for a player without a client here (every
// player of the server target) is encoded, decoded and dropped; the last one is kept in lastDropped.
package net.minecraftforge.fml.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;
import standin.Launch;

public class SimpleChannel
{
    private record Message<M>(int id, BiConsumer<M, PacketBuffer> encoder, Function<PacketBuffer, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    /** The last message sent to a player that has no client in this process, as it was decoded. */
    public static Object lastDropped;
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepted, Predicate<String> serverAccepted)
    {
        // Forge makes the channel whatever its predicates say and tests versions only against the
        // other side when connecting; here a channel refusing its own version throws at once.
        if (!clientAccepted.test(version.get()) || !serverAccepted.test(version.get()))
            throw new IllegalStateException("Channel " + name + " refuses its own version " + version.get());
        this.name = name;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, PacketBuffer> encoder, Function<PacketBuffer, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction)
    {
        messages.put(type, new Message<>(id, encoder, decoder, handler, direction));
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, PacketBuffer> encoder, Function<PacketBuffer, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler)
    {
        registerMessage(id, type, encoder, decoder, handler, Optional.empty());
    }

    public <M> void sendToServer(M message)
    {
        Launch launch = Launch.current();
        if (launch == null || launch.dist != Dist.CLIENT || launch.player == null)
            throw new IllegalStateException("No connection to a server on channel " + name);
        deliver(message, NetworkDirection.PLAY_TO_SERVER, launch.player);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message)
    {
        Launch launch = Launch.current();
        if (launch != null && launch.dist == Dist.CLIENT && target.player == launch.player)
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
        else
            lastDropped = loop(message, NetworkDirection.PLAY_TO_CLIENT).decoded;
    }

    private record Looped<M>(Message<M> message, M decoded) {}

    @SuppressWarnings("unchecked")
    private <M> Looped<M> loop(M message, NetworkDirection direction)
    {
        Message<M> m = (Message<M>) messages.get(message.getClass());
        if (m == null)
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
        if (m.direction.isPresent() && m.direction.get() != direction)
            throw new IllegalStateException("Message " + m.id + " on channel " + name + " cannot travel " + direction);
        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        // Forge writes the id as one byte; a VarInt as here matches it only for ids 0 to 127.
        buffer.func_150787_b(m.id);
        m.encoder.accept(message, buffer);
        if (buffer.func_150792_a() != m.id)
            throw new IllegalStateException("Bad message id");
        M decoded = m.decoder.apply(buffer);
        if (buffer.isReadable())
            throw new IllegalStateException("Message " + m.id + " on channel " + name + " left " + buffer.readableBytes() + " bytes unread");
        return new Looped<>(m, decoded);
    }

    private <M> void deliver(M message, NetworkDirection direction, ServerPlayerEntity sender)
    {
        Looped<M> looped = loop(message, direction);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        looped.message.handler.accept(looped.decoded, () -> context);
    }
}
