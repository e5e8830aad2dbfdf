// Stand-in for Minecraft's ServerPlayNetworkHandler: only holds the connected player (no real connection in one process).
package net.minecraft;

public class ServerPlayNetworkHandler {
    private final class_3222 player;

    public ServerPlayNetworkHandler(class_3222 player) {
        this.player = player;
    }

    public class_3222 method_32311() {
        return player;
    }
}
