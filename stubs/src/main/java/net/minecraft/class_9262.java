// Stand-in for Minecraft's RawFilteredPair (class_9262): a raw value (no chat filtering here, so no filtered variant).
package net.minecraft;

public record class_9262<T>(T raw) {
    public static <T> class_9262<T> method_57137(T raw) { return new class_9262<>(raw); }
}
