// Stand-in for Minecraft's EntityAttributes (class_5134): the attributes the mod and the host use.
package net.minecraft;

public final class class_5134 {
    private class_5134() { }
    /** name: which attribute it is, for the reader (the stand-in keeps only the numbers). */
    private static class_6880<class_1320> of(String name, double def, double min, double max) { return class_6880.of(new class_1320(def, min, max)); }
    public static final class_6880<class_1320> field_23716 = of("max_health", 20.0, 1.0, 1024.0);
    public static final class_6880<class_1320> field_23717 = of("follow_range", 32.0, 0.0, 2048.0);
    public static final class_6880<class_1320> field_23719 = of("movement_speed", 0.7, 0.0, 1024.0);
    public static final class_6880<class_1320> field_23721 = of("attack_damage", 2.0, 0.0, 2048.0);
    public static final class_6880<class_1320> field_23724 = of("armor", 0.0, 0.0, 30.0);
}
