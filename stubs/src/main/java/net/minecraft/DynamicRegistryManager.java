// Stand-in for Minecraft's DynamicRegistryManager: the one set of registries, i.e. the built-in ones in class_7923.
package net.minecraft;

public interface DynamicRegistryManager extends class_7225.class_7874 {
    DynamicRegistryManager INSTANCE = new DynamicRegistryManager() {};

    static DynamicRegistryManager get() { return INSTANCE; }
}
