// Stand-in for Minecraft's FoodComponent (class_4174): how much hunger a food restores (plain rule: no saturation).
package net.minecraft;

public record class_4174(int comp_2491) {
    public static class_4174 of(int nutrition) { return new class_4174(nutrition); }
}
