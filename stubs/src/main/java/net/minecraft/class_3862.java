// Stand-in for Minecraft's SmokingRecipe (class_3862): cooking in a smoker.
package net.minecraft;

public class class_3862 extends class_1874 {
    public class_3862(class_1856 ingredient, class_1799 result, float experience) {
        super(class_3956.field_17548, ingredient, result, experience);
    }
}
