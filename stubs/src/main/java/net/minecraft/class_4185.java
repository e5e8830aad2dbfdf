// Stand-in for Minecraft's ButtonWidget (class_4185): a clickable box that runs its press action while active.
package net.minecraft;

import java.util.function.Supplier;

public class class_4185 extends ClickableWidget {
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public interface NarrationSupplier {
        class_5250 create(Supplier<class_5250> text);
    }

    public static final NarrationSupplier field_40754 = Supplier::get;
    protected final class_4241 onPress;

    /**
     * The narration supplier is dropped here, whereas Minecraft's button keeps it to build its
     * narrated message.
     */
    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, NarrationSupplier narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder method_46430(class_2561 message, class_4241 onPress) {
        return new Builder(message, onPress);
    }

    public void onPress() {
        onPress.onPress(this);
    }

    @Override
    protected void onClick(double mx, double my) {
        onPress();
    }

    /** Enter, keypad Enter or Space press a focused active button. */
    @Override
    public boolean keyPressed(int keyCode) {
        // Unlike Minecraft, this does not check that the button is visible and plays no click
        // sound before the press.
        if (!field_22763 || (keyCode != 257 && keyCode != 335 && keyCode != 32)) return false;
        onPress();
        return true;
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        // The button is drawn as two flat fills here, where Minecraft draws its textures.
        boolean hovered = isMouseOver(mouseX, mouseY);
        context.method_25294(x, y, x + width, y + height, field_22763 ? (hovered ? 0xFFFFFFFF : 0xFF000000) : 0xFF2A2A2A);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, field_22763 ? 0xFF6F6F6F : 0xFF3C3C3C);
        method_48589(context, class_310.method_1551().textRenderer, field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }

    public void method_48589(class_332 context, class_327 textRenderer, int color) {
        method_52718(context, textRenderer, method_25369(), x + 2, y, x + width - 2, y + height, color);
    }

    @Override
    public String describe() {
        return "button \"" + method_25369().getString() + "\" " + box();
    }

    public static class Builder {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        Builder(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x; this.y = y; this.width = width; this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress, field_40754);
        }
    }
}
