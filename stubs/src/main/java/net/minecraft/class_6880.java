// Stand-in for Minecraft's RegistryEntry (class_6880): a holder of a (registered) value.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    static <T> class_6880<T> of(T value) { return new Direct<>(value); }

    /** A plain holder; equal when the values are equal. */
    record Direct<T>(T comp_349) implements class_6880<T> {}
}
