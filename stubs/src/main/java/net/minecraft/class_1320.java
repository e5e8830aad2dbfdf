// Stand-in for Minecraft's EntityAttribute (class_1320): a value with a default and bounds.
package net.minecraft;

public class class_1320 {
    private final double defaultValue, min, max;

    public class_1320(double defaultValue, double min, double max) {
        this.defaultValue = defaultValue; this.min = min; this.max = max;
    }
    public double getDefaultValue() { return defaultValue; }
    public double clamp(double value) { return Math.max(min, Math.min(max, value)); }
}
