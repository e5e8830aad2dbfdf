// Stand-in for Minecraft's GenericContainerScreen: a container's slots over the player's; a click moves the slot's stack across.
package net.minecraft;

public class GenericContainerScreen extends class_437 {
    private static final int W = 176;
    private final class_1707 handler;
    private final class_1263 container;
    private final int rows;
    private int left, top;

    public GenericContainerScreen(class_1707 handler, class_2561 title) {
        super(title);
        this.handler = handler;
        this.container = handler.getInventory();
        this.rows = (container.method_5439() + 8) / 9;
    }

    @Override
    protected void method_25426() {
        left = (field_22789 - W) / 2;
        top = (field_22790 - (114 + rows * 18)) / 2;
    }

    private class_1263 playerInventory() {
        return field_22787.field_1724.method_31548();
    }

    /** Slot under the point: 0.. for the container, -1 - i for player slot i (0-8 hotbar, 9-35 main), or null. */
    private Integer slotAt(double mx, double my) {
        for (int i = 0; i < container.method_5439(); i++)
            if (inside(mx, my, left + 8 + i % 9 * 18, top + 18 + i / 9 * 18)) return i;
        for (int i = 0; i < 36; i++)
            if (inside(mx, my, playerSlotX(i), playerSlotY(i))) return -1 - i;
        return null;
    }

    private int playerSlotX(int i) { return left + 8 + i % 9 * 18; }
    private int playerSlotY(int i) { return i < 9 ? top + rows * 18 + 89 : top + rows * 18 + 13 + (i / 9) * 18; }

    private static boolean inside(double mx, double my, int x, int y) {
        return mx >= x - 1 && my >= y - 1 && mx < x + 17 && my < y + 17;
    }

    /** Plain rule: every click is a quick move (Minecraft's shift-click): the whole stack goes to the other side, what fits. */
    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        Integer slot = slotAt(mx, my);
        if (slot == null) return false;
        if (slot >= 0) {
            class_1799 stack = container.method_5438(slot);
            if (stack.method_7960()) return false;
            field_22787.field_1724.method_7270(stack);
            container.method_5447(slot, stack.method_7960() ? class_1799.field_8037 : stack);
        } else {
            class_1263 inv = playerInventory();
            class_1799 stack = inv.method_5438(-1 - slot);
            // Moving from the player's side only works into a container of this class; otherwise
            // the click does nothing, unlike Minecraft's shift-click into any container.
            if (stack.method_7960() || !(container instanceof class_1277 simple)) return false;
            inv.method_5447(-1 - slot, simple.method_5491(stack));
        }
        container.method_5431();
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        int h = 114 + rows * 18;
        context.method_25294(left, top, left + W, top + h, 0xFFC6C6C6);
        context.drawString(field_22785.getString(), left + 8, top + 6, 0x404040);
        context.drawString("Inventory", left + 8, top + h - 94, 0x404040);
        class_1799 hovered = null;
        for (int i = 0; i < container.method_5439() + 36; i++) {
            boolean own = i >= container.method_5439();
            int p = i - container.method_5439();
            int x = own ? playerSlotX(p) : left + 8 + i % 9 * 18, y = own ? playerSlotY(p) : top + 18 + i / 9 * 18;
            class_1799 stack = own ? playerInventory().method_5438(p) : container.method_5438(i);
            context.method_25294(x - 1, y - 1, x + 17, y + 17, 0xFF373737);
            context.method_25294(x, y, x + 16, y + 16, 0xFF8B8B8B);
            context.method_51427(stack, x, y);
            context.method_51432(field_22793, stack, x, y, null);
            if (inside(mouseX, mouseY, x, y) && !stack.method_7960()) hovered = stack;
        }
        if (hovered != null) context.method_51438(field_22793, hovered.method_7964(), mouseX, mouseY);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /** Closing the screen closes the container on the server side too. */
    @Override
    public void removed() {
        if (field_22787.field_1724 != null && field_22787.field_1724.currentScreenHandler == handler) field_22787.field_1724.closeHandledScreen();
    }
}
