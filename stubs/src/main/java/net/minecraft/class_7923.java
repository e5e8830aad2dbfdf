// Stand-in for Minecraft's Registries (class_7923): the block, item and entity-type registries.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_7923 {
    private class_7923() {}
    private static final Map<class_5321<?>, class_2378<?>> BY_KEY = new LinkedHashMap<>();

    public static final class_2378<class_2248> field_41175 = add(new class_2378<>(class_7924.BLOCK, class_2960.method_60656("air")));
    public static final class_2378<class_1792> field_41178 = add(new class_2378<>(class_7924.ITEM, class_2960.method_60656("air")));
    public static final class_2378<class_1299<?>> field_41177 = add(new class_2378<>(class_7924.ENTITY_TYPE, class_2960.method_60656("pig")));

    private static <T> class_2378<T> add(class_2378<T> r) { BY_KEY.put(r.getKey(), r); return r; }

    /** Registers a further registry (e.g. by another stand-in area) so lookups by key find it. */
    public static <T> class_2378<T> create(class_5321<? extends class_2378<T>> key, class_2960 defaultId) { return add(new class_2378<>(key, defaultId)); }

    public static class_2378<?> byKey(class_5321<?> key) { return BY_KEY.get(key); }

    private static final String[] CONTENT = {"net.minecraft.class_2246", "net.minecraft.class_1802", "net.minecraft.class_1299"};
    private static boolean bootstrapped;

    static { bootstrap(); }

    /**
     * Loads the stand-in's vanilla content (Blocks, Items, EntityType, in that order) once, so vanilla entries come first.
     * Called on every registry use until done; put off while one of those classes is still being initialised.
     */
    public static void bootstrap() {
        if (bootstrapped) return;
        if (StackWalker.getInstance().walk(st -> st.anyMatch(f -> f.getMethodName().equals("<clinit>")
                && java.util.Arrays.asList(CONTENT).contains(f.getClassName())))) return;
        bootstrapped = true;
        for (String c : CONTENT) {
            try { Class.forName(c, true, class_7923.class.getClassLoader()); } catch (ClassNotFoundException ignored) { }
        }
    }
}
