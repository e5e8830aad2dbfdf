// Stand-in for Minecraft's Screen (class_437): widgets laid out by init, drawn into a DrawContext, fed clicks and keys.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789, field_22790;
    protected class_327 field_22793;
    final List<ClickableWidget> children = new ArrayList<>();
    private ClickableWidget focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    /** Called by setScreen: takes the client and window size, then builds the widgets. */
    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.textRenderer;
        field_22789 = width;
        field_22790 = height;
        method_41843();
    }

    protected void method_25426() {}

    protected void method_41843() {
        children.clear();
        focused = null;
        method_25426();
    }

    protected <T extends ClickableWidget> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (ClickableWidget w : children) w.render(context, mouseX, mouseY, delta);
    }

    /** Plain rule: the world behind is dimmed with one flat translucent fill (Minecraft blurs it). */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0x80101010);
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    public static boolean method_25442() {
        return class_310.method_1551().shiftHeld;
    }

    /** Escape closes; Tab moves the focus to the next widget; other keys go to the focused widget. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        if (keyCode == 258 && !children.isEmpty()) {
            int i = children.indexOf(focused);
            setFocused(children.get((i + 1) % children.size()));
            return true;
        }
        return focused != null && focused.keyPressed(keyCode);
    }

    /** The first widget under the point that takes the click gets the focus; a click on nothing clears it. */
    public boolean mouseClicked(double x, double y, int button) {
        for (ClickableWidget w : List.copyOf(children)) {
            if (w.isMouseOver(x, y) && w.field_22763) {
                setFocused(w);
                w.onClick(x, y);
                return true;
            }
        }
        setFocused(null);
        return false;
    }

    public boolean charTyped(char c) {
        return focused != null && focused.charTyped(c);
    }

    protected void setFocused(ClickableWidget widget) {
        if (focused != null) focused.setFocused(false);
        focused = widget;
        if (widget != null) widget.setFocused(true);
    }

    public void tick() {}

    public void removed() {}
}
