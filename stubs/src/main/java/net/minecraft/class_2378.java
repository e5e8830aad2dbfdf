// Stand-in for Minecraft's Registry (class_2378): ids <-> values in registration order, with an optional default id for misses.
package net.minecraft;

import java.util.*;

public class class_2378<T> implements Iterable<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final class_2960 defaultId;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final Map<T, class_6880<T>> entries = new IdentityHashMap<>();
    private final List<T> byRaw = new ArrayList<>();

    /** defaultId: entry given for a missing id / id given for an unknown value; null = none (null answers). */
    public class_2378(class_5321<? extends class_2378<T>> key, class_2960 defaultId) { this.key = key; this.defaultId = defaultId; }


    /** register: adds the value under the id (ids are unique) and returns it. */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        class_7923.bootstrap();
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in " + registry.key.method_29177());
        registry.byId.put(id, value);
        registry.ids.put(value, id);
        registry.byRaw.add(value);
        registry.entries.put(value, class_6880.of(value));
        return value;
    }

    private void ensureLoaded() { class_7923.bootstrap(); }

    /** getId: the id of the value, or the default id (null without one) for an unregistered value. */
    public class_2960 method_10221(T value) { ensureLoaded(); class_2960 id = ids.get(value); return id != null ? id : defaultId; }
    /** get: the value under the id, or the default entry (null without one) for a missing id. */
    public T method_10223(class_2960 id) {
        ensureLoaded();
        T v = id == null ? null : byId.get(id);
        return v != null || defaultId == null ? v : byId.get(defaultId);
    }
    public boolean method_10250(class_2960 id) { ensureLoaded(); return byId.containsKey(id); }
    @Override public Iterator<T> iterator() { ensureLoaded(); return Collections.unmodifiableList(byRaw).iterator(); }

    /** iterateEntries: the registered members of the tag (TagKey members or BLOCKS' class_3481.isIn), in registration order. */
    public Iterable<class_6880<T>> method_40286(class_6862<T> tag) {
        ensureLoaded();
        List<class_6880<T>> out = new ArrayList<>();
        for (T v : byRaw) if (tag.contains(v) || class_3481.isIn(tag, v)) out.add(entries.get(v));
        return out;
    }

    @Override public String toString() { return "Registry[" + key.method_29177() + "]"; }
}
