// Stand-in for Minecraft's Random (class_5819): a seeded random source backed by java.util.Random.
package net.minecraft;

public class class_5819 {
    private final java.util.Random random;

    public class_5819(long seed) { random = new java.util.Random(seed); }
    public static class_5819 create(long seed) { return new class_5819(seed); }
    public static class_5819 create() { return new class_5819(System.nanoTime()); }

    public int method_43048(int bound) { return random.nextInt(bound); }
    /** nextBetween: inclusive on both ends. */
    public int method_39332(int min, int max) { return min + random.nextInt(max - min + 1); }
    public float method_43057() { return random.nextFloat(); }
    public double nextGaussian() { return random.nextGaussian(); }
}
