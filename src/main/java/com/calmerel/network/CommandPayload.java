/*
 * Carries a target entity id and an action string, encoded by CODEC as the id followed by the
 * string and tagged with the calmerel:command ID.
 */
package com.calmerel.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** A named command for one companion, or for all of them with {@link #ALL}. */
public record CommandPayload(int entityId, String action) implements class_8710 {
    /**
     * Sent as entityId to address every companion at once rather than a single entity.
     */
    public static final int ALL = -1;
    public static final String ROSTER = "roster";
    public static final class_8710.class_9154<CommandPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("calmerel", "command"));
    /**
     * Field order here is the wire order, so sender and receiver must both use this CODEC.
     */
    public static final class_9139<class_9129, CommandPayload> CODEC = class_9139.method_56435(
            class_9135.field_48550, CommandPayload::entityId,
            class_9135.field_48554, CommandPayload::action,
            CommandPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
