package com.calmerel.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/**
 * A vanilla button that shows an item icon and left-aligns its label after it.
 */
@Environment(EnvType.CLIENT)
public class IconButton extends class_4185 {

    private final class_1799 icon;

    public IconButton(int x, int y, int width, int height, class_2561 message, class_1935 icon,
                      class_4185.class_4241 onPress) {
        super(x, y, width, height, message, onPress, field_40754);
        // The item stack is built once here rather than on every frame.
        this.icon = new class_1799(icon);
    }

    @Override
    public void method_48589(class_332 context, class_327 textRenderer, int color) {
        // Icon at the left edge, then the label aligned just after it.
        int iconY = method_46427() + (method_25364() - 16) / 2;
        context.method_51427(icon, method_46426() + 3, iconY);
        // The label starts at x + 21 (3 padding + 16 icon + 2 gap) and stops 3 pixels short of the
        // right edge.
        method_52718(context, textRenderer, method_25369(),
            method_46426() + 21, method_46427(), method_46426() + method_25368() - 3, method_46427() + method_25364(), color);
    }
}
