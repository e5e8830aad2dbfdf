// Stand-in for Minecraft's PersistentStateManager: named persistent states of a world, read from and written to <world>/data/<id>.dat.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PersistentStateManager {
    private final Path dir;
    private final Map<String, class_18> states = new LinkedHashMap<>();

    PersistentStateManager(Path dir) { this.dir = dir; }

    /** getOrCreate: the loaded state, else the saved one read with the type's deserializer, else a fresh one. */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        class_18 state = states.get(id);
        if (state == null) {
            Path file = dir.resolve(id + ".dat");
            if (Files.exists(file)) {
                try {
                    state = type.deserializer().apply(NbtIo.read(file).method_10562("data"), DynamicRegistryManager.INSTANCE);
                } catch (IOException e) {
                    throw new java.io.UncheckedIOException("cannot read " + file, e);
                }
            }
            if (state == null) state = type.constructor().get();
            states.put(id, state);
        }
        return (T) state;
    }

    /** Writes every dirty state. */
    public void save() throws IOException {
        for (Map.Entry<String, class_18> e : states.entrySet()) {
            if (!e.getValue().isDirty()) continue;
            Files.createDirectories(dir);
            class_2487 root = new class_2487();
            root.method_10566("data", e.getValue().method_75(new class_2487(), DynamicRegistryManager.INSTANCE));
            NbtIo.write(root, dir.resolve(e.getKey() + ".dat"));
            e.getValue().setDirty(false);
        }
    }
}
