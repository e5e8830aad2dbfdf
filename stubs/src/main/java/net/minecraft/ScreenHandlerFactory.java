// Stand-in for Minecraft's ScreenHandlerFactory: makes the screen handler for a player opening a screen.
package net.minecraft;

@FunctionalInterface
public interface ScreenHandlerFactory {
    ScreenHandler createMenu(int syncId, PlayerInventory playerInventory, class_1657 player);
}
