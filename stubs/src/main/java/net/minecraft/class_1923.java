// Stand-in for Minecraft's ChunkPos (class_1923): a 16x16 column position.
package net.minecraft;

public class class_1923 {
    public final int x, z;

    public class_1923(int x, int z) { this.x = x; this.z = z; }
    public class_1923(class_2338 p) { this(p.x >> 4, p.z >> 4); }

    public long method_8324() { return toLong(x, z); }
    public static long toLong(int x, int z) { return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32; }

    @Override public boolean equals(Object o) { return o instanceof class_1923 c && c.x == x && c.z == z; }
    @Override public int hashCode() { return Long.hashCode(method_8324()); }
    @Override public String toString() { return "[" + x + ", " + z + "]"; }
}
