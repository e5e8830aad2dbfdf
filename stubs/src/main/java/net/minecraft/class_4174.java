// Stand-in for Minecraft's FoodComponent (class_4174): how much hunger a food restores (saturation: plain 0.6 per point).
package net.minecraft;

public record class_4174(int comp_2491, float saturation) {
    public static class_4174 of(int nutrition) { return new class_4174(nutrition, nutrition * 0.6F); }
}
