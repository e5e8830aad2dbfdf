// Stand-in for Minecraft's RegistryWrapper (class_7225): only its lookup type is passed around here.
package net.minecraft;

public interface class_7225<T> {
    /** Stand-in for RegistryWrapper.WrapperLookup: gives the registries by key. */
    interface class_7874 {
        @SuppressWarnings("unchecked")
        default <T> class_2378<T> getRegistry(class_5321<? extends class_2378<? extends T>> key) {
            return (class_2378<T>) class_7923.byKey(key);
        }
    }
}
