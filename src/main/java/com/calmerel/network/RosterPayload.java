package com.calmerel.network;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_8824;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * The player's companion roster, their shared storage and whether a base is set.
 */
public record RosterPayload(
        List<Entry> companions,
        List<Stored> storage,
        boolean hasBase
) implements class_8710 {
    public record Entry(int entityId, String name, String job, boolean jobPaused,
                        class_2561 status, int distance) {
        /** Sentinel entity id for a companion that is not loaded. */
        public static final int NOT_LOADED = -2;
        /**
         * Codec field order is the wire order. Receivers recognise unloaded companions by
         * NOT_LOADED, so a loaded companion's id is never -2.
         */
        public static final class_9139<class_9129, Entry> CODEC = class_9139.method_58025(
                class_9135.field_48550, Entry::entityId,
                class_9135.field_48554, Entry::name,
                class_9135.field_48554, Entry::job,
                class_9135.field_48547, Entry::jobPaused,
                class_8824.field_48540, Entry::status,
                class_9135.field_48550, Entry::distance,
                Entry::new);
    }

    /**
     * One stored item kind: the item as a string and how many are held.
     */
    public record Stored(String item, int count) {
        public static final class_9139<class_9129, Stored> CODEC = class_9139.method_56435(
                class_9135.field_48554, Stored::item,
                class_9135.field_48550, Stored::count,
                Stored::new);
    }

    public static final class_8710.class_9154<RosterPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("calmerel", "roster"));
    /**
     * Companions and storage are each sent as a list in their element codec, followed by the base
     * flag.
     */
    public static final class_9139<class_9129, RosterPayload> CODEC = class_9139.method_56436(
            Entry.CODEC.method_56433(class_9135.method_56363()), RosterPayload::companions,
            Stored.CODEC.method_56433(class_9135.method_56363()), RosterPayload::storage,
            class_9135.field_48547, RosterPayload::hasBase,
            RosterPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
