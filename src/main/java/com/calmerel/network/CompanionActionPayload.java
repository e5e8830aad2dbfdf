/*
 * Carries a companion's entity id, an action name and one string argument. CODEC writes them in
 * that order and rebuilds the record from them, tagged with the calmerel:action ID.
 */
package com.calmerel.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** A named action with one argument for a companion. */
public record CompanionActionPayload(int entityId, String action, String arg)
        implements class_8710 {
    public static final class_8710.class_9154<CompanionActionPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("calmerel", "action"));
    /**
     * Adding or reordering fields changes the wire format, so both sides must agree on this exact
     * codec.
     */
    public static final class_9139<class_9129, CompanionActionPayload> CODEC = class_9139.method_56436(
            class_9135.field_48550, CompanionActionPayload::entityId,
            class_9135.field_48554, CompanionActionPayload::action,
            class_9135.field_48554, CompanionActionPayload::arg,
            CompanionActionPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
