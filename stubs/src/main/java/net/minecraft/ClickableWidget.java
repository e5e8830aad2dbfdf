// Stand-in for Minecraft's ClickableWidget: a box with a message, active flag and focus, drawn into a DrawContext.
package net.minecraft;

public abstract class ClickableWidget {
    protected int x, y, width, height;
    private class_2561 message;
    public boolean field_22763 = true;
    private boolean focused;

    protected ClickableWidget(int x, int y, int width, int height, class_2561 message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    public int method_46426() { return x; }
    public int method_46427() { return y; }
    public int method_25368() { return width; }
    public int method_25364() { return height; }
    public class_2561 method_25369() { return message; }
    public void method_25355(class_2561 message) { this.message = message; }
    public boolean method_25370() { return focused; }
    public void setFocused(boolean focused) { this.focused = focused; }

    public boolean isMouseOver(double mx, double my) {
        return mx >= x && my >= y && mx < x + width && my < y + height;
    }

    protected void onClick(double mx, double my) {}
    public boolean keyPressed(int keyCode) { return false; }
    public boolean charTyped(char c) { return false; }
    public abstract void render(class_332 context, int mouseX, int mouseY, float delta);

    /** Plain rule: text that fits is centred in the box; longer text starts at its left and is clipped at its right (Minecraft scrolls it to and fro). */
    protected static void method_52718(class_332 context, class_327 tr, class_2561 text, int left, int top, int right, int bottom, int color) {
        int room = right - left;
        int y = (top + bottom - 9) / 2 + 1;
        if (tr.method_27525(text) <= room) {
            context.method_27534(tr, text, (left + right) / 2, y, color);
        } else {
            context.drawClipped(text, left, y, right, color);
        }
    }

    protected String box() {
        return "[" + x + "," + y + " " + width + "x" + height + "]" + (field_22763 ? "" : " inactive") + (focused ? " focused" : "");
    }

    public abstract String describe();
}
