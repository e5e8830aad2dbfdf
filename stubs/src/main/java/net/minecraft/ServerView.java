// Stand-in helper for World.getServer (method_8503): the server seen with its player lookup typed as PlayerEntity.
// Why: the mod writes `world.method_8503().method_3760().method_14602(id) instanceof class_3222 p`, which Java 17
// rejects when the lookup already returns class_3222 (as MinecraftServer's PlayerManager must for other callers).
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public final class ServerView {
    private final MinecraftServer server;

    public ServerView(MinecraftServer server) { this.server = server; }

    public Players method_3760() { return new Players(); }

    public final class Players {
        public class_1657 method_14602(UUID id) { return server.method_3760().method_14602(id); }
    }
}
