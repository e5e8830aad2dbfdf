// Stand-in for Minecraft's GenericContainerScreenHandler (class_1707): rows of 9 slots over an inventory, plus the player's inventory.
package net.minecraft;

public class class_1707 extends ScreenHandler {
    private final class_1263 inventory;
    private final PlayerInventory playerInventory;
    private final int rows;

    public class_1707(int syncId, PlayerInventory playerInventory, class_1263 inventory, int rows) {
        super(syncId);
        this.inventory = inventory;
        this.playerInventory = playerInventory;
        this.rows = rows;
    }

    /** createGeneric9x3: a 27-slot chest-like view. */
    public static class_1707 method_19245(int syncId, PlayerInventory playerInventory, class_1263 inventory) {
        return new class_1707(syncId, playerInventory, inventory, 3);
    }

    public class_1263 getInventory() { return inventory; }
    public PlayerInventory getPlayerInventory() { return playerInventory; }
    public int getRows() { return rows; }
}
