/*
 * Carries one companion's menu state: its id, status text, combat mode, packed boolean flags,
 * health, level and experience. CODEC delegates to write and read, which handle each field by
 * hand, so the two must keep the same order and types. The three flag accessors each test one bit
 * of flags.
 */
package com.calmerel.network;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_8824;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record OpenMenuPayload(int entityId, class_2561 status, String combatMode, int flags,
                              float health, float maxHealth, int level, int xp, int xpNeeded)
        implements class_8710 {
    /**
     * Each flag is a distinct power of two so they combine with bitwise OR; collecting with a base
     * set gives flags 3.
     */
    public static final int COLLECTING = 1;
    public static final int HAS_BASE = 2;
    public static final int SMELT_EVERYTHING = 4;

    public static final class_8710.class_9154<OpenMenuPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("calmerel", "open_menu"));
    public static final class_9139<class_9129, OpenMenuPayload> CODEC = class_9139.method_56438(
            (payload, buf) -> payload.write(buf),
            buf -> read(buf));

    /**
     * Writes fields in record order; read must consume them in exactly this order, with each int
     * and float paired to the same reader.
     */
    private void write(class_9129 buf) {
        buf.method_10804(entityId);
        class_8824.field_48540.encode(buf, status);
        buf.method_10814(combatMode);
        buf.method_10804(flags);
        buf.method_52941(health);
        buf.method_52941(maxHealth);
        buf.method_10804(level);
        buf.method_10804(xp);
        buf.method_10804(xpNeeded);
    }

    /**
     * Java evaluates constructor arguments left to right, so the reads happen in the same order
     * write produced them.
     */
    private static OpenMenuPayload read(class_9129 buf) {
        return new OpenMenuPayload(buf.method_10816(), class_8824.field_48540.decode(buf),
                buf.method_19772(), buf.method_10816(),
                buf.readFloat(), buf.readFloat(), buf.method_10816(), buf.method_10816(), buf.method_10816());
    }

    /**
     * True when the lowest bit is set; with flags 6 this is false while hasBase and
     * smeltEverything are true.
     */
    public boolean collecting() {
        return (flags & COLLECTING) != 0;
    }

    public boolean hasBase() {
        return (flags & HAS_BASE) != 0;
    }

    public boolean smeltEverything() {
        return (flags & SMELT_EVERYTHING) != 0;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
