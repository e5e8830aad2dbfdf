// Stand-in for Fabric API's ServerPlayNetworking: server receivers by payload id; send() goes through the codec to the client receiver.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_3222 player();
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        if (!PayloadTypeRegistry.playC2S().has(id))
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \"" + id + "\" for client-to-server");
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    /** The client sends to the server: the payload passes the C2S codec, then the receiver for its id runs. */
    @SuppressWarnings("unchecked")
    public static void receiveFromClient(class_3222 player, class_8710 payload) {
        class_8710 copy = PayloadTypeRegistry.passThrough(PayloadTypeRegistry.playC2S(), payload);
        var handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(copy.method_56479().id());
        if (handler == null) {
            System.out.println("[net] no server receiver for " + copy.method_56479() + ", dropped");
            return;
        }
        handler.receive(copy, () -> player);
    }

    public static void send(class_3222 player, class_8710 payload) {
        ClientPlayNetworking.receiveFromServer(payload);
    }
}
