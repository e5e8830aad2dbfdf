// Stand-in for Minecraft's ChunkTicketType (class_3230): a named reason to keep chunks loaded, with a lifetime in ticks (0 = until removed).
package net.minecraft;

import java.util.Comparator;

public final class class_3230<T> {
    public final String name;
    public final long lifetime;

    private class_3230(String name, long lifetime) { this.name = name; this.lifetime = lifetime; }

    public static <T> class_3230<T> method_20628(String name, Comparator<T> comparator, int lifetime) { return new class_3230<>(name, lifetime); }

    @Override public String toString() { return name; }
}
