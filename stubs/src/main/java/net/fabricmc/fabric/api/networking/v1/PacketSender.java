// Stand-in for Fabric API's PacketSender: sends payloads to one player's client.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class PacketSender {
    private final class_3222 player;

    public PacketSender(class_3222 player) {
        this.player = player;
    }

    public void sendPacket(class_8710 payload) {
        ServerPlayNetworking.send(player, payload);
    }
}
