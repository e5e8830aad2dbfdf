// Stand-in for Fabric Loader's start: reads fabric.mod.json, runs the entry points, opens the world and the console.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class Main {
    public final MinecraftServer server;
    public final class_3222 player;

    private Main(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public static void main(String[] args) throws Exception {
        Main host = start(Path.of(args.length > 0 ? args[0] : "run"), "Player");
        new Console(host, System.out).run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    private static boolean modsLoaded;

    /** Runs the entry points (once per process), then opens the world under runDir and lets the player join. */
    public static Main start(Path runDir, String playerName) throws Exception {
        if (!modsLoaded) loadMods();
        modsLoaded = true;
        MinecraftServer server = new MinecraftServer(runDir);
        class_3222 player = server.method_3760().joinPlayer(playerName);
        class_310.method_1551().joinWorld(player);
        return new Main(server, player);
    }

    /** Creates and runs every main, then every client entry point of every fabric.mod.json on the class path. */
    private static void loadMods() throws Exception {
        JsonObject entrypoints = new JsonObject();
        var mods = Main.class.getClassLoader().getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            try (InputStream in = mods.nextElement().openStream()) {
                JsonObject mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                if (mod.has("entrypoints")) mod.getAsJsonObject("entrypoints").entrySet()
                        .forEach(e -> { if (!entrypoints.has(e.getKey())) entrypoints.add(e.getKey(), new com.google.gson.JsonArray());
                            entrypoints.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray()); });
            }
        }
        for (JsonElement name : entrypoints.has("main") ? entrypoints.getAsJsonArray("main") : new com.google.gson.JsonArray())
            ((ModInitializer) create(name.getAsString())).onInitialize();
        for (JsonElement name : entrypoints.has("client") ? entrypoints.getAsJsonArray("client") : new com.google.gson.JsonArray())
            ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
    }

    private static Object create(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /** One game tick: the server, then the client. */
    public void tick() {
        server.tick();
        class_310.method_1551().tick();
    }
}
