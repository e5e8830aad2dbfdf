// Stand-in for Minecraft's KeyBinding (class_304): a named key whose presses queue until wasPressed takes them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    static final List<class_304> ALL = new ArrayList<>();
    private final int code;
    private int timesPressed;

    /** Plain rule: the translation key and category only label the binding in Minecraft's controls screen, so they are not kept. */
    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.code = code;
    }

    /** Adds the binding to the ones that key presses reach (KeyBindingHelper.registerKeyBinding). */
    public static class_304 register(class_304 binding) {
        ALL.add(binding);
        return binding;
    }

    static void press(int code) {
        for (class_304 b : ALL) if (b.code == code) b.timesPressed++;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
