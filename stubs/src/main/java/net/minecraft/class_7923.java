// Stand-in for Minecraft's Registries (class_7923): the block, item and entity-type registries.
package net.minecraft;

public final class class_7923 {
    private class_7923() {}

    public static final class_2378<class_2248> field_41175 = new class_2378<>(class_7924.BLOCK, class_2960.method_60656("air"));
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_7924.ITEM, class_2960.method_60656("air"));
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>(class_7924.ENTITY_TYPE, class_2960.method_60656("pig"));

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
