/*
 * Defines the mod's Forge network channel and its two messages: Request, sent from client to
 * server to ask for an operation on an id, and Snapshot, sent from the server to one player with
 * catalog, account and gate text plus settings. init must run before request or send so both
 * message ids are registered. A Request is throttled per player and passed to PrestigeMod.action
 * on the server thread, and an IllegalArgumentException becomes a chat message followed by
 * PrestigeMod.sync. A Snapshot is handed to ClientState.accept on the client thread.
 */
package de.belritro.prestige;

import de.belritro.prestige.client.ClientState;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.PacketDistributor;
import net.minecraftforge.fml.network.simple.SimpleChannel;

public final class Network {
    /**
     * Both sides report and accept only version "3", so a peer with a different version is
     * refused; change all three together whenever the wire format changes.
     */
    private static final SimpleChannel CHANNEL =
        NetworkRegistry.newSimpleChannel(new ResourceLocation("prestige", "main"), () -> "3", "3"::equals, "3"::equals);
    /**
     * Weak keys let an entry disappear once its player object is no longer referenced; the map is
     * only touched inside enqueueWork.
     */
    private static final Map<ServerPlayerEntity, Integer> LAST_REQUEST = new WeakHashMap<>();

    public static void init() {
        // The ids 0 and 1 and their directions must be the same on client and server, or messages
        // decode as the wrong type.
        CHANNEL.registerMessage(0, Request.class, Request::encode, Request::decode, Request::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(1, Snapshot.class, Snapshot::encode, Snapshot::decode, Snapshot::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    public static void request(String op, String id) {
        CHANNEL.sendToServer(new Request(op, id));
    }

    public static void send(ServerPlayerEntity p, Snapshot snapshot) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), snapshot);
    }

    public static final class Request {
        final String op, id;
        Request(String op, String id) {
            this.op = op;
            this.id = id;
        }

        static void encode(Request msg, PacketBuffer buffer) {
            // Field order and the limits 16 and 128 must match decode exactly.
            buffer.func_211400_a(msg.op, 16);
            buffer.func_211400_a(msg.id, 128);
        }

        static Request decode(PacketBuffer buffer) {
            return new Request(buffer.func_150789_c(16), buffer.func_150789_c(128));
        }

        static void handle(Request msg, Supplier<NetworkEvent.Context> context) {
            NetworkEvent.Context ctx = context.get();
            // The work is queued onto the main game thread because it touches player and game
            // state, so the handler itself returns at once.
            ctx.enqueueWork(() -> {
                ServerPlayerEntity p = ctx.getSender();
                if (p == null) return;
                // Ignore requests arriving less than two ticks after the previous one
                Integer last = LAST_REQUEST.get(p);
                // Example: last accepted request at tick 100; one at 101 is dropped without reply,
                // one at 102 passes and records 102.
                if (last != null && p.field_70173_aa - last < 2) return;
                LAST_REQUEST.put(p, p.field_70173_aa);
                try {
                    PrestigeMod.action(p, msg.op, msg.id);
                } catch (IllegalArgumentException ex) {
                    p.func_146105_b(new StringTextComponent(ex.getMessage()), false);
                    PrestigeMod.sync(p, false);
                }
            });
            // Marked handled right away, before the queued work has run.
            ctx.setPacketHandled(true);
        }
    }

    /**
     * Immutable message whose fields are set only by the constructor.
     */
    public static final class Snapshot {
        public final String catalog;
        public final String account;
        public final String gates;
        public final boolean enabled;
        public final boolean open;
        public final int paraboxEnergyPerTick;
        public final int paraboxMinutes;
        public final int paraboxV2EnergyPerTick;
        public final int paraboxV2Minutes;
        public final int paraboxV2Points;

        /**
         * Parameter order differs from field declaration order: gates comes last, matching its
         * position on the wire.
         */
        Snapshot(String catalog, String account, boolean enabled, boolean open, int paraboxEnergyPerTick, int paraboxMinutes,
                 int paraboxV2EnergyPerTick, int paraboxV2Minutes, int paraboxV2Points, String gates) {
            this.catalog = catalog;
            this.account = account;
            this.enabled = enabled;
            this.open = open;
            this.paraboxEnergyPerTick = paraboxEnergyPerTick;
            this.paraboxMinutes = paraboxMinutes;
            this.paraboxV2EnergyPerTick = paraboxV2EnergyPerTick;
            this.paraboxV2Minutes = paraboxV2Minutes;
            this.paraboxV2Points = paraboxV2Points;
            this.gates = gates;
        }

        static void encode(Snapshot snapshot, PacketBuffer buffer) {
            // Wire order is catalog, account, two booleans, five ints via func_150787_b, then
            // gates; any new field must go in at the same position in both encode and decode.
            buffer.func_211400_a(snapshot.catalog, 1048576);
            buffer.func_211400_a(snapshot.account, 1048576);
            buffer.writeBoolean(snapshot.enabled);
            buffer.writeBoolean(snapshot.open);
            buffer.func_150787_b(snapshot.paraboxEnergyPerTick);
            buffer.func_150787_b(snapshot.paraboxMinutes);
            buffer.func_150787_b(snapshot.paraboxV2EnergyPerTick);
            buffer.func_150787_b(snapshot.paraboxV2Minutes);
            buffer.func_150787_b(snapshot.paraboxV2Points);
            buffer.func_211400_a(snapshot.gates, 1048576);
        }

        static Snapshot decode(PacketBuffer buffer) {
            // Java evaluates arguments left to right, so these reads consume the buffer in the
            // order encode wrote it.
            return new Snapshot(buffer.func_150789_c(1048576), buffer.func_150789_c(1048576), buffer.readBoolean(), buffer.readBoolean(),
                    buffer.func_150792_a(), buffer.func_150792_a(), buffer.func_150792_a(), buffer.func_150792_a(), buffer.func_150792_a(), buffer.func_150789_c(1048576));
        }

        static void handle(Snapshot snapshot, Supplier<NetworkEvent.Context> context) {
            NetworkEvent.Context ctx = context.get();
            // unsafeRunWhenOn runs the inner code only on the client distribution, so a server
            // never reaches ClientState through this path.
            ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientState.accept(snapshot)));
            ctx.setPacketHandled(true);
        }
    }
}
