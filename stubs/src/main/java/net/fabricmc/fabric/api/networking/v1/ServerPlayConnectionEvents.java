// Stand-in for Fabric API's ServerPlayConnectionEvents: JOIN fires when a player is ready to play.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.ServerPlayNetworkHandler;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayConnectionEvents {
    private ServerPlayConnectionEvents() {
    }

    public interface Join {
        void onPlayReady(ServerPlayNetworkHandler handler, PacketSender sender, MinecraftServer server);
    }

    public static final Event<Join> JOIN = Event.create(list -> (handler, sender, server) -> {
        for (Join j : list) j.onPlayReady(handler, sender, server);
    });

    /** Called by the stand-in's PlayerManager once the player is in the world. */
    public static void fireJoin(class_3222 player, MinecraftServer server) {
        JOIN.invoker().onPlayReady(new ServerPlayNetworkHandler(player), new PacketSender(), server);
    }
}
