// Stand-in for Minecraft's BlockPos (class_2338): an integer block position with offsets, packing and iteration.
package net.minecraft;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);

    public class_2338(int x, int y, int z) { super(x, y, z); }

    public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); }
    public class_2338 method_10084() { return method_10069(0, 1, 0); }
    public class_2338 method_10086(int n) { return method_10069(0, n, 0); }
    public class_2338 method_10074() { return method_10069(0, -1, 0); }
    public class_2338 method_10087(int n) { return method_10069(0, -n, 0); }
    public class_2338 method_10093(class_2350 d) { return method_10079(d, 1); }
    public class_2338 method_10079(class_2350 d, int n) { return method_10069(d.offsetX * n, d.offsetY * n, d.offsetZ * n); }
    public class_2338 method_33096(int newY) { return new class_2338(x, newY, z); }
    /**
     * This always copies; Minecraft returns the same instance for an immutable position.
     */
    public class_2338 method_10062() { return new class_2338(x, y, z); }

    /** asLong: x in 26 bits, z in 26 bits, y in 12 bits. */
    public long method_10063() { return asLong(x, y, z); }
    public static long asLong(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL;
    }
    public static class_2338 method_10092(long l) {
        return new class_2338((int) (l >> 38), (int) (l << 52 >> 52), (int) (l << 26 >> 38));
    }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** iterate: every position of the box between two corners, x fastest, then y, then z; fresh positions. */
    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
        return method_10094(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.min(a.z, b.z),
                Math.max(a.x, b.x), Math.max(a.y, b.y), Math.max(a.z, b.z));
    }
    public static Iterable<class_2338> method_10094(int x0, int y0, int z0, int x1, int y1, int z1) {
        // Each call to next builds a new position, whereas Minecraft's iterate hands out one
        // reused mutable position that callers must copy.
        return () -> new Iterator<class_2338>() {
            int x = x0, y = y0, z = z0;
            boolean done = x0 > x1 || y0 > y1 || z0 > z1;
            public boolean hasNext() { return !done; }
            public class_2338 next() {
                if (done) throw new NoSuchElementException();
                class_2338 p = new class_2338(x, y, z);
                if (++x > x1) { x = x0; if (++y > y1) { y = y0; if (++z > z1) done = true; } }
                return p;
            }
        };
    }

    /** iterateOutwards: positions within the per-axis ranges, by growing Manhattan distance from the centre. */
    public static Iterable<class_2338> method_25996(class_2338 c, int rx, int ry, int rz) {
        // Here too every position is new; Minecraft reuses a single mutable position across the
        // outward walk.
        return () -> new Iterator<class_2338>() {
            int d = 0, dx = 0, dy = 0, max = rx + ry + rz;
            class_2338 pendingNeg, next = advance();
            private class_2338 advance() {
                if (pendingNeg != null) { class_2338 p = pendingNeg; pendingNeg = null; return p; }
                while (d <= max) {
                    int ax = Math.min(rx, d);
                    if (dx < -ax) dx = -ax;
                    while (dx <= ax) {
                        int rem = d - Math.abs(dx), ay = Math.min(ry, rem);
                        if (dy < -ay) dy = -ay;
                        while (dy <= ay) {
                            int dz = rem - Math.abs(dy), cy = dy++;
                            if (dz > rz) continue;
                            if (dz != 0) pendingNeg = new class_2338(c.x + dx, c.y + cy, c.z - dz);
                            return new class_2338(c.x + dx, c.y + cy, c.z + dz);
                        }
                        dx++; dy = Integer.MIN_VALUE;
                    }
                    d++; dx = Integer.MIN_VALUE; dy = Integer.MIN_VALUE;
                }
                return null;
            }
            public boolean hasNext() { return next != null; }
            public class_2338 next() {
                if (next == null) throw new NoSuchElementException();
                class_2338 p = next; next = advance(); return p;
            }
        };
    }

    /** Stand-in for BlockPos.Mutable: a position that can be moved in place. */
    public static class class_2339 extends class_2338 {
        public class_2339() { super(0, 0, 0); }
        public class_2339(int x, int y, int z) { super(x, y, z); }
        /**
         * Only this three-int set exists here; Minecraft's mutable position also offers move and
         * further set overloads.
         */
        public class_2339 method_10103(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
    }
}
