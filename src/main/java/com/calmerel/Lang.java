package com.calmerel;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

/** Translation helper. */
public final class Lang {

    private Lang() {
    }

    /** {@code calmerel.<key>} translation, with positional arguments. */
    public static class_5250 t(String key, Object... args) {
        // Example: t("msg.call.none") looks up "calmerel.msg.call.none"; args fill
        // placeholders in order.
        return class_2561.method_43469(CalmeRel.MOD_ID + "." + key, args);
    }
}
