package com.calmerel.task;

import com.calmerel.entity.CompanionEntity;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_1657;

/** Single goal that drives whatever task the companion is currently set to. */
public class WorkGoal extends class_1352 {

    private final CompanionEntity companion;

    /** How often to show task progress to the owner, in ticks. */
    private static final int STATUS_TICKS = 40;
    private int statusTimer;

    public WorkGoal(CompanionEntity companion) {
        this.companion = companion;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // Runs only with a task, while not sitting and without an attack target.
        return companion.getTask() != null && !companion.method_24345()
                && companion.method_5968() == null;
    }

    @Override
    public boolean method_6266() {
        // It continues under the same conditions, so sitting or gaining an attack target stops it,
        // and method_6270 then runs.
        return method_6264();
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6268() {
        CompanionTask task = companion.getTask();
        if (task != null && task.tick(companion)) {
            companion.taskDone();
            return;
        }
        // Progress is shown only for tasks not from a job that opt in through showsProgress.
        if (task == null || companion.isTaskFromJob() || !task.showsProgress()) {
            return;
        }
        // Shown every 40 ticks, and only when the owner is a player.
        if (++statusTimer >= STATUS_TICKS
                && companion.method_35057() instanceof class_1657 owner) {
            statusTimer = 0;
            owner.method_7353(companion.method_5476()
                    .method_27661().method_27693(": ")
                    .method_10852(task.describe()), true);
        }
    }

    @Override
    public void method_6270() {
        // Stops any block breaking and navigation the task started, so neither carries on after
        // the goal ends.
        companion.stopBreaking();
        companion.method_5942().method_6340();
    }
}
