/*
 * Bow attack goal. It starts when a living target is at least 6 blocks away and the companion has
 * a bow and arrows, and it keeps running down to 4 blocks. On start it saves the main-hand item
 * and puts a copy of the bow there, and on stop it restores the saved item. Each tick it moves
 * toward and looks at the target, draws the bow while the target is visible, releases after 20
 * ticks of drawing, and then waits 10 ticks.
 */
package com.calmerel.entity;

import java.util.EnumSet;

import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1753;
import net.minecraft.class_1799;

/**
 * Shoots the target with a bow while it keeps its distance; the bow is held in the main hand while active.
 */
public class CompanionBowGoal extends class_1352 {
    private static final double MIN_RANGE = 6.0;
    private static final double MAX_RANGE = 16.0;
    private static final int DRAW_TICKS = 20;
    private static final int COOLDOWN_TICKS = 10;

    private final CompanionEntity companion;
    /**
     * Copy of the main-hand item taken when the goal starts, put back when it stops; empty between
     * runs.
     */
    private class_1799 heldBefore = class_1799.field_8037;
    /**
     * Number of consecutive ticks the target has been visible, reset to 0 whenever sight is lost.
     */
    private int seeTicks;
    /**
     * Ticks left before another draw may start; while it is positive, the companion still moves
     * and aims.
     */
    private int cooldown;

    public CompanionBowGoal(CompanionEntity companion) {
        this.companion = companion;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        return canShootAt(MIN_RANGE);
    }

    @Override
    public boolean method_6266() {
        // The lower bound of 4 blocks, against 6 to start, stops the goal flickering near 6
        // blocks: a target at 5 blocks keeps the goal running but cannot start it.
        return canShootAt(4.0);
    }

    private boolean canShootAt(double minRange) {
        class_1309 target = companion.method_5968();
        return target != null && target.method_5805() && !companion.method_24345() && companion.hasBowAndArrows()
                && companion.method_5858(target) >= minRange * minRange;
    }

    @Override
    public void method_6269() {
        // A copy is stored so that later changes to the held stack do not alter what gets
        // restored.
        heldBefore = companion.method_6047().method_7972();
        companion.method_5673(class_1304.field_6173, companion.getBow().method_46651(1));
        companion.method_19540(true);
        seeTicks = 0;
        cooldown = 0;
    }

    @Override
    public void method_6270() {
        // Any draw in progress is cancelled before the saved item replaces the bow.
        companion.method_6021();
        companion.method_5673(class_1304.field_6173, heldBefore);
        heldBefore = class_1799.field_8037;
        companion.method_19540(false);
        companion.method_5942().method_6340();
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6268() {
        class_1309 target = companion.method_5968();
        if (target == null) {
            return;
        }

        boolean canSee = companion.method_5985().method_6369(target);
        seeTicks = canSee ? seeTicks + 1 : 0;

        // The companion keeps approaching while the target is beyond 16 blocks (squared distance
        // over 256) or has been visible for fewer than 5 ticks; otherwise it stops moving.
        if (companion.method_5858(target) > MAX_RANGE * MAX_RANGE || seeTicks < 5) {
            companion.method_5942().method_6335(target, 1.1);
        } else {
            companion.method_5942().method_6340();
        }
        companion.method_5988().method_6226(target, 30.0F, 30.0F);

        if (cooldown > 0) {
            cooldown--;
            return;
        }

        // A draw is cancelled as soon as sight is lost. Once it has lasted at least 20 ticks, the
        // arrow is fired with a power derived from the draw time, and the 10-tick cooldown starts.
        if (companion.method_6115()) {
            if (!canSee) {
                companion.method_6021();
            } else if (companion.method_6048() >= DRAW_TICKS) {
                int useTime = companion.method_6048();
                companion.method_6021();
                companion.method_7105(target, class_1753.method_7722(useTime));
                cooldown = COOLDOWN_TICKS;
            }
        } else if (canSee) {
            companion.method_6019(class_1268.field_5808);
        }
    }
}
