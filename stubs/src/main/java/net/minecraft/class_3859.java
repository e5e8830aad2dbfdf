// Stand-in for Minecraft's BlastingRecipe (class_3859): cooking in a blast furnace.
package net.minecraft;

public class class_3859 extends class_1874 {
    public class_3859(class_1856 ingredient, class_1799 result, float experience) {
        super(class_3956.field_17547, ingredient, result, experience);
    }
}
