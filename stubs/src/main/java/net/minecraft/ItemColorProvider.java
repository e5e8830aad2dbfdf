// Stand-in for Minecraft's ItemColorProvider: the ARGB tint of an item stack's layer.
package net.minecraft;

@FunctionalInterface
public interface ItemColorProvider {
    int getColor(class_1799 stack, int tintIndex);
}
