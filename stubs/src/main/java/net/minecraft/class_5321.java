// Stand-in for Minecraft's RegistryKey (class_5321): the id of a value inside a named registry.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_5321<T> {
    private static final Map<String, class_5321<?>> INTERNED = new ConcurrentHashMap<>();
    private final class_2960 registry, value;

    private class_5321(class_2960 registry, class_2960 value) { this.registry = registry; this.value = value; }

    @SuppressWarnings("unchecked")
    private static <T> class_5321<T> intern(class_2960 registry, class_2960 value) {
        return (class_5321<T>) INTERNED.computeIfAbsent(registry + " / " + value, k -> new class_5321<>(registry, value));
    }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 value) {
        return intern(registry.value, value);
    }
    /** The key of a registry itself (under minecraft:root). */
    public static <T> class_5321<class_2378<T>> ofRegistry(class_2960 id) { return intern(class_2960.method_60656("root"), id); }

    public class_2960 method_29177() { return value; }

    @Override public boolean equals(Object o) { return o instanceof class_5321<?> k && k.registry.equals(registry) && k.value.equals(value); }
    @Override public int hashCode() { return registry.hashCode() * 31 + value.hashCode(); }
    /**
     * The printed form here starts with RegistryKey[, while Minecraft's key prints as
     * ResourceKey[registry / value].
     */
    @Override public String toString() { return "RegistryKey[" + registry + " / " + value + "]"; }
}
