package com.calmerel.task;

import com.calmerel.entity.CompanionEntity;

import net.minecraft.class_2561;

import org.jetbrains.annotations.Nullable;

/**
 * A long-running job a companion works on step by step. Tasks are ticked
 * repeatedly and report completion by returning true.
 */
public interface CompanionTask {
    /**
     * Return true once finished. False means the task needs more ticks.
     */
    boolean tick(CompanionEntity companion);

    class_2561 describe();

    /** Whether progress is shown while working. */
    default boolean showsProgress() {
        return true;
    }

    /** Said when the task ends without doing anything. Null to stay silent. */
    @Nullable
    default class_2561 nothingFound() {
        return null;
    }
}
