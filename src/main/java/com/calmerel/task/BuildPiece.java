package com.calmerel.task;

import com.calmerel.Lang;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3489;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * One step of a build: a block state ({@link #state}) at {@link #pos}, with the material it
 * needs ({@link #requirement}). A piece without a requirement clears the cell. Doors and beds
 * are {@linkplain #placeDouble double pieces}.
 */
public record BuildPiece(class_2338 pos, @Nullable Requirement requirement,
                         Function<class_2248, class_2680> state, @Nullable class_2338 secondPos,
                         @Nullable Function<class_2248, class_2680> secondState) {

    public static BuildPiece clear(class_2338 pos) {
        // Uses the same state function as place's default; only the null requirement makes this
        // piece a clearing one.
        return new BuildPiece(pos, null, block -> block.method_9564(), null, null);
    }

    public static BuildPiece place(class_2338 pos, Requirement requirement,
                                   Function<class_2248, class_2680> state) {
        return new BuildPiece(pos, requirement, state, null, null);
    }

    public static BuildPiece place(class_2338 pos, Requirement requirement) {
        return place(pos, requirement, class_2248::method_9564);
    }

    /** A piece occupying two blocks (door, bed). */
    public static BuildPiece placeDouble(class_2338 pos, Requirement requirement,
                                         Function<class_2248, class_2680> state,
                                         class_2338 secondPos, Function<class_2248, class_2680> secondState) {
        // Double pieces set both secondPos and secondState; every other factory leaves both null.
        return new BuildPiece(pos, requirement, state, secondPos, secondState);
    }

    /** What placing this piece consumes: null for a piece that clears the cell. */
    public @Nullable Requirement requirement() {
        return requirement;
    }

    public @Nullable class_2338 secondPos() {
        return secondPos;
    }

    public @Nullable Function<class_2248, class_2680> secondState() {
        return secondState;
    }

    /** The material a piece needs, with the name shown to the player. */
    public record Requirement(String key, class_2561 name, Predicate<class_1799> matches,
                              List<class_1792> craftOptions, @Nullable Requirement fallback) {

        public static Requirement block(class_2248 block) {
            class_1792 item = block.method_8389();
            // The key is the block's registry id. The match is by the block's item, which is also
            // the only craft option.
            return new Requirement(class_7923.field_41175.method_10221(block).toString(),
                    block.method_9518(), stack -> stack.method_31574(item), List.of(item), null);
        }

        /** Any item in the tag. */
        public static Requirement tag(String key, class_2561 name, class_6862<class_1792> tag) {
            List<class_1792> options = new ArrayList<>();
            // craftOptions is a snapshot of the tag taken now, while matches checks the tag each
            // time it is called.
            for (class_6880<class_1792> entry : class_7923.field_41178.method_40286(tag)) {
                options.add(entry.comp_349());
            }
            return new Requirement(key, name, stack -> stack.method_31573(tag), options, null);
        }

        /** A copy of this requirement with another one to fall back on. */
        public Requirement withFallback(Requirement fallback) {
            // Replaces any earlier fallback instead of chaining onto it.
            return new Requirement(key, name, matches, craftOptions, fallback);
        }

        // Tag requirements: any item of the tag will do.
        public static Requirement bed() {
            return tag("bed", Lang.t("task.build_piece.bed"), class_3489.field_16444);
        }

        public static Requirement door() {
            return tag("door", Lang.t("task.build_piece.door"), class_3489.field_15552);
        }

        public static Requirement fence() {
            return tag("fence", Lang.t("task.build_piece.fence"), class_3489.field_17620);
        }

        public static Requirement gate() {
            return tag("gate", Lang.t("task.build_piece.gate"), class_3489.field_40858);
        }

        // Tool requirements.
        public static Requirement hoe() {
            return new Requirement("hoe", Lang.t("task.build_piece.hoe"),
                    stack -> stack.method_31573(class_3489.field_42613),
                    List.of(class_1802.field_8167, class_1802.field_8431), null);
        }

        public static Requirement water() {
            return new Requirement("water", Lang.t("task.build_piece.water"),
                    stack -> stack.method_31574(class_1802.field_8550) || stack.method_31574(class_1802.field_8705),
                    List.of(class_1802.field_8550), null);
        }

        /** Hoe and water are tools, not blocks. */
        public boolean isTool() {
            // Decided by key alone, so any requirement keyed "hoe" or "water" counts as a tool.
            return key.equals("hoe") || key.equals("water");
        }

        /** The requirement to fall back on, or null. */
        @Nullable
        public Requirement fallback() {
            return fallback;
        }
    }
}
