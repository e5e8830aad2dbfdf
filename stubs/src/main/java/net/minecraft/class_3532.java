// Stand-in for Minecraft's MathHelper (class_3532): small numeric helpers.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}
    public static int method_15340(int v, int min, int max) { return v < min ? min : Math.min(v, max); }
    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static int floor(double v) { return (int) Math.floor(v); }
    public static double lerp(double t, double a, double b) { return a + t * (b - a); }
    /** Wraps an angle in degrees into [-180, 180). */
    public static float wrapDegrees(float deg) { float d = deg % 360f; if (d >= 180f) d -= 360f; if (d < -180f) d += 360f; return d; }
}
