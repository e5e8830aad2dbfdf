// Stand-in for Minecraft's TextFieldWidget (class_342): an editable line with a filter, a max length and a change listener.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Predicate;

public class class_342 extends ClickableWidget {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private Predicate<String> predicate = s -> true;
    private Consumer<String> listener;
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    /** Refused when the filter rejects it; cut to the max length; tells the listener. */
    public void method_1852(String text) {
        if (!predicate.test(text)) return;
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (listener != null) listener.accept(this.text);
    }

    public String method_1882() { return text; }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) method_1852(text.substring(0, maxLength));
    }

    public void method_1890(Predicate<String> predicate) { this.predicate = predicate; }
    public void method_1863(Consumer<String> listener) { this.listener = listener; }
    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }

    /** Plain rule: the cursor stays at the end; typed characters are appended, Backspace removes the last one. */
    @Override
    public boolean charTyped(char c) {
        if (!field_22763 || c < ' ' || c == 127 || text.length() >= maxLength) return false;
        method_1852(text + c);
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode) {
        if (keyCode != 259 || !field_22763 || text.isEmpty()) return false;
        method_1852(text.substring(0, text.length() - 1));
        return true;
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(x - 1, y - 1, x + width + 1, y + height + 1, method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        int ty = y + (height - 8) / 2;
        if (text.isEmpty() && placeholder != null) {
            context.drawString(textRenderer.trim(placeholder.getString(), width - 8), x + 4, ty, 0xFF707070);
        } else {
            String shown = text + (method_25370() ? "_" : "");
            // The end of the text stays in view, as the cursor does in Minecraft.
            while (textRenderer.method_1727(shown) > width - 8) shown = shown.substring(1);
            context.drawString(shown, x + 4, ty, field_22763 ? 0xFFE0E0E0 : 0xFF707070);
        }
    }

    @Override
    public String describe() {
        return "field \"" + method_25369().getString() + "\" text=\"" + text + "\""
                + (text.isEmpty() && placeholder != null ? " placeholder=\"" + placeholder.getString() + "\"" : "") + " " + box();
    }
}
