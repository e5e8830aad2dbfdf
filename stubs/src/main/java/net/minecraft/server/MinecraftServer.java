// Stand-in for Minecraft's MinecraftServer: owns the overworld and the nether, the players, the recipes; ticks and saves under runDir.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.*;

public class MinecraftServer {
    private static MinecraftServer instance;
    private final Path runDir;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final PlayerManager playerManager;
    private final RecipeManager recipeManager = new RecipeManager();

    /** Opens the saved world under runDir/world, or makes a new one (with animals on the meadow). */
    public MinecraftServer(Path runDir) {
        instance = this;
        this.runDir = runDir;
        Path worldDir = runDir.resolve("world");
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, worldDir.resolve("overworld")));
        worlds.put(class_1937.NETHER, new class_3218(this, class_1937.NETHER, worldDir.resolve("the_nether")));
        playerManager = new PlayerManager(this, worldDir.resolve("players"));
        try {
            boolean loaded = false;
            for (class_3218 w : worlds.values()) loaded |= w.load();
            if (!loaded) spawnAnimals(method_30002());
        } catch (IOException e) {
            throw new UncheckedIOException("cannot load the world under " + worldDir, e);
        }
    }

    /** Three cows, sheep and pigs and four chickens on the meadow west-north of spawn. */
    private static void spawnAnimals(class_3218 world) {
        String[] kinds = {"cow", "sheep", "pig", "chicken"};
        java.util.Random r = new java.util.Random(WorldGen.SEED);
        for (int k = 0; k < kinds.length; k++)
            for (int i = 0; i < (k == 3 ? 4 : 3); i++) {
                class_1297 e = class_7923.field_41177.method_10223(class_2960.method_60656(kinds[k])).method_5883(world);
                if (e == null) continue;
                e.method_5808(-13 + r.nextInt(9) + 0.5, 65, -13 + r.nextInt(9) + 0.5, r.nextInt(360), 0);
                world.method_8649(e);
            }
    }

    public static MinecraftServer getInstance() { return instance; }
    public Iterable<class_3218> getWorlds() { return worlds.values(); }

    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); }
    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }
    public PlayerManager method_3760() { return playerManager; }
    public RecipeManager method_3772() { return recipeManager; }
    public DynamicRegistryManager method_30611() { return DynamicRegistryManager.INSTANCE; }
    /** isSingleplayer: the stand-in is one local player. */
    public boolean method_3724() { return true; }
    /** isRemote (opened to LAN): never. */
    public boolean method_3860() { return false; }

    /** Runs a task on the server thread; the stand-in has one thread, so it runs now. */
    public void execute(Runnable task) { task.run(); }

    /** One server tick: every world ticks, then END_SERVER_TICK fires. */
    public void tick() {
        for (class_3218 w : worlds.values()) w.tickWorld();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Writes every world, its persistent states, and the players. */
    public void save() {
        try {
            for (class_3218 w : worlds.values()) w.save();
            playerManager.save();
        } catch (IOException e) {
            throw new UncheckedIOException("cannot save the world under " + runDir, e);
        }
    }
}
