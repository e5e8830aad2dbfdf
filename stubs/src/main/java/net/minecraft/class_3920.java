// Stand-in for Minecraft's CampfireCookingRecipe (class_3920): cooking in a campfire.
package net.minecraft;

public class class_3920 extends class_1874 {
    public class_3920(class_1856 ingredient, class_1799 result, float experience) {
        super(class_3956.CAMPFIRE_COOKING, ingredient, result, experience);
    }
}
