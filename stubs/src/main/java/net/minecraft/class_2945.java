// Stand-in for Minecraft's DataTracker (class_2945): an entity's tracked values; the client sees the same object, so no sync is needed.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class class_2945 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Map<Integer, Object> values;

    private class_2945(Map<Integer, Object> values) { this.values = values; }

    public static <T> class_2940<T> method_12791(Class<?> owner, TrackedDataHandler<T> handler) {
        // The owner is ignored and one global counter serves all classes, where Minecraft numbers
        // ids per entity class.
        return new class_2940<>(NEXT_ID.getAndIncrement());
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown tracked data " + key.id());
        return (T) values.get(key.id());
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown tracked data " + key.id());
        // Only stores the value, where Minecraft also marks the entry dirty and notifies the
        // entity.
        values.put(key.id(), value);
    }

    public static class class_9222 {
        private final Map<Integer, Object> values = new HashMap<>();
        public <T> class_9222 method_56912(class_2940<T> key, T value) {
            if (values.containsKey(key.id())) throw new IllegalArgumentException("Duplicate tracked data " + key.id());
            values.put(key.id(), value);
            return this;
        }
        public class_2945 build() { return new class_2945(values); }
    }
}
