// Stand-in for Fabric API's ServerTickEvents: END_SERVER_TICK fires after each server tick.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {
    private ServerTickEvents() {
    }

    public interface EndTick {
        void onEndTick(MinecraftServer server);
    }

    public static final Event<EndTick> END_SERVER_TICK = Event.create(list -> server -> {
        for (EndTick t : list) t.onEndTick(server);
    });
}
