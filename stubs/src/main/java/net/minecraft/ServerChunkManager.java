// Stand-in for Minecraft's ServerChunkManager: holds the chunk tickets that keep chunks (and their entities) loaded.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class ServerChunkManager {
    /** A ticket keeps every chunk within radius (in chunks) of its chunk loaded until tick expiresAt (-1 = forever). */
    private record Ticket(int x, int z, int radius, long expiresAt) { }

    private final class_3218 world;
    private final List<Ticket> tickets = new ArrayList<>();

    ServerChunkManager(class_3218 world) { this.world = world; }

    /** addTicket: a fresh ticket each call; it lasts its type's lifetime. */
    public <T> void method_17297(class_3230<T> type, class_1923 pos, int radius, T argument) {
        tickets.add(new Ticket(pos.x, pos.z, radius, type.lifetime > 0 ? world.method_8510() + type.lifetime : -1));
    }

    boolean keepsLoaded(int cx, int cz) {
        for (Ticket t : tickets) if (Math.max(Math.abs(t.x() - cx), Math.abs(t.z() - cz)) <= t.radius()) return true;
        return false;
    }

    void tick() { long now = world.method_8510(); tickets.removeIf(t -> t.expiresAt() >= 0 && t.expiresAt() <= now); }
}
