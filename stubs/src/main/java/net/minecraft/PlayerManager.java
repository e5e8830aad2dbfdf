// Stand-in for Minecraft's PlayerManager: the players on the server, saved by name under world/players.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public final class PlayerManager {
    private final MinecraftServer server;
    private final Path dir;
    private final List<class_3222> players = new ArrayList<>();

    public PlayerManager(MinecraftServer server, Path dir) { this.server = server; this.dir = dir; }

    public List<class_3222> method_14571() { return players; }

    public class_3222 method_14602(UUID id) {
        for (class_3222 p : players) if (p.method_5667().equals(id)) return p;
        return null;
    }

    /** Creates the player (or loads the saved one) in its world (new players at 0.5,65,0.5), then fires JOIN. */
    public class_3222 joinPlayer(String name) {
        class_2487 nbt = null;
        // Files are named by player name here, unlike Minecraft, which names saved player data by
        // UUID.
        Path file = dir.resolve(name + ".dat");
        try {
            if (Files.exists(file)) nbt = NbtIo.read(file);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException("cannot read " + file, e);
        }
        class_3218 world = server.method_30002();
        if (nbt != null) {
            class_2960 dim = class_2960.method_12829(nbt.method_10558("Dimension"));
            class_3218 saved = dim == null ? null : server.method_3847(class_5321.method_29179(class_7924.field_41223, dim));
            if (saved != null) world = saved;
        }
        class_3222 player = new class_3222(world, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        if (nbt != null) player.method_5651(nbt);
        else player.method_5808(0.5, 65, 0.5, 0, 0);
        world.method_8649(player);
        players.add(player);
        ServerPlayConnectionEvents.fireJoin(player, server);
        return player;
    }

    public void save() throws IOException {
        Files.createDirectories(dir);
        for (class_3222 p : players) {
            class_2487 nbt = p.method_5647(new class_2487());
            nbt.method_10582("Dimension", p.method_37908().method_27983().method_29177().toString());
            NbtIo.write(nbt, dir.resolve(p.method_5477().getString() + ".dat"));
        }
    }
}
