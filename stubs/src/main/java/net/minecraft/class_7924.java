// Stand-in for Minecraft's RegistryKeys (class_7924): keys naming the registries.
package net.minecraft;

public final class class_7924 {
    private class_7924() {}
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.ofRegistry(class_2960.method_60656("dimension"));
    public static final class_5321<class_2378<class_2248>> field_41254 = class_5321.ofRegistry(class_2960.method_60656("block"));
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.ofRegistry(class_2960.method_60656("item"));
    /**
     * BLOCK and ITEM are extra names for the same two keys above; Minecraft's class has one field
     * for each key.
     */
    public static final class_5321<class_2378<class_2248>> BLOCK = field_41254;
    public static final class_5321<class_2378<class_1792>> ITEM = field_41197;
    public static final class_5321<class_2378<class_1299<?>>> ENTITY_TYPE = class_5321.ofRegistry(class_2960.method_60656("entity_type"));
    public static final class_5321<class_2378<Fluid>> FLUID = class_5321.ofRegistry(class_2960.method_60656("fluid"));
}
