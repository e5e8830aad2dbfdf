// Stand-in for Minecraft's BowItem (class_1753): a bow; pull progress grows with use time (plain rule: eased curve, full at 20 ticks).
package net.minecraft;

public class class_1753 extends class_1792 {
    public class_1753(class_1793 settings) { super(settings.method_7889(1)); }

    public static float method_7722(int useTicks) {
        float t = Math.min(1F, useTicks / 20F);
        return t * (2F - t);
    }
}
