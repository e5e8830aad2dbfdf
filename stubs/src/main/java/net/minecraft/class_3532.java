// Stand-in for Minecraft's MathHelper (class_3532): small numeric helpers.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}
    public static int method_15340(int v, int min, int max) { return v < min ? min : Math.min(v, max); }
}
