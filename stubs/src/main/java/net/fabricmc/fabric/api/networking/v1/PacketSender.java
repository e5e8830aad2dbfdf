// Stand-in for Fabric API's PacketSender: the join event's sender parameter (the mod does not send through it).
package net.fabricmc.fabric.api.networking.v1;

public final class PacketSender {
}
