// Stand-in for Minecraft's GenericContainerScreenHandler (class_1707): rows of 9 slots over an inventory.
package net.minecraft;

public class class_1707 extends ScreenHandler {
    private final class_1263 inventory;

    public class_1707(class_1263 inventory) {
        this.inventory = inventory;
    }

    /** createGeneric9x3: a 27-slot chest-like view. */
    public static class_1707 method_19245(int syncId, PlayerInventory playerInventory, class_1263 inventory) {
        return new class_1707(inventory);
    }

    public class_1263 getInventory() { return inventory; }
}
