// Stand-in for Minecraft's ParticleTypes (class_2398): the particles the mod names.
package net.minecraft;

/**
 * Holds just five particle types, unlike Minecraft's ParticleTypes, which registers many more.
 */
public final class class_2398 {
    private class_2398() { }
    public static final class_2394 field_11201 = new class_2394("minecraft:heart");
    public static final class_2394 field_11211 = new class_2394("minecraft:happy_villager");
    public static final class_2394 field_11220 = new class_2394("minecraft:totem_of_undying");
    public static final class_2394 field_11240 = new class_2394("minecraft:flame");
    public static final class_2394 field_11251 = new class_2394("minecraft:smoke");
}
