// Stand-in for Minecraft's RegistryWrapper (class_7225): only its lookup type is passed around here.
package net.minecraft;

public interface class_7225<T> {
    /** Stand-in for RegistryWrapper.WrapperLookup: the registries are the global ones in class_7923. */
    interface class_7874 {}
}
