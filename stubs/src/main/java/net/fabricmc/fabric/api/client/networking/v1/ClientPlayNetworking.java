// Stand-in for Fabric API's ClientPlayNetworking: client receivers by payload id; send() goes through the codec to the server receiver.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        if (!PayloadTypeRegistry.playS2C().has(id))
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \"" + id + "\" for server-to-client");
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    /** The server sends to the client: the payload passes the S2C codec, then the receiver for its id runs. */
    @SuppressWarnings("unchecked")
    public static void receiveFromServer(class_8710 payload) {
        class_8710 copy = PayloadTypeRegistry.passThrough(PayloadTypeRegistry.playS2C(), payload);
        var handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(copy.method_56479().id());
        if (handler == null) {
            System.out.println("[net] no client receiver for " + copy.method_56479() + ", dropped");
            return;
        }
        handler.receive(copy, class_310::method_1551);
    }

    /** Sent as the (single) joined player. */
    public static void send(class_8710 payload) {
        MinecraftServer server = MinecraftServer.getInstance();
        if (server == null || server.method_3760().method_14571().isEmpty())
            throw new IllegalStateException("Cannot send packets when not in game!");
        class_3222 player = server.method_3760().method_14571().get(0);
        ServerPlayNetworking.receiveFromClient(player, payload);
    }
}
