// Stand-in for Minecraft's SingleStackRecipeInput (class_9696): the one stack a furnace or stonecutter works on.
package net.minecraft;

public record class_9696(class_1799 item) {
}
