/*
 * Keeps an endless farming loop around a fixed centre: each tick it either keeps the current
 * target while hasWork still holds for it or searches the box of RADIUS, 3, RADIUS around the
 * centre for the first position with work. A mature crop is broken with tickBreak and counted,
 * while an air block above field_10362 gets the block of the first seed item in the inventory,
 * using up one item. tick always returns false, so the task never ends by itself.
 */
package com.calmerel.task;

import com.calmerel.Lang;
import com.calmerel.entity.CompanionEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Harvests mature crops and plants empty farmland in a radius around the
 * farm position, using seeds from the companion's own inventory.
 */
public class FarmTask implements CompanionTask {
    private static final int RADIUS = 10;
    /**
     * After 300 ticks on one target it is dropped; the next search may pick the same position
     * again.
     */
    private static final int GIVE_UP_TICKS = 300;

    private final class_2338 center;
    /**
     * Null means a new search is due on the next tick that is not idling.
     */
    private class_2338 target;
    private int ticksOnTarget;
    /**
     * After an empty search this is set to 40; the post-decrement makes ticks see 40 down to 1 and
     * wait, and the 41st tick searches again, leaving -1.
     */
    private int idleTicks;
    private int harvested;

    public FarmTask(class_2338 center) {
        this.center = center;
    }

    // Farming never finishes on its own, so there is no progress to show.
    @Override
    public boolean showsProgress() {
        return false;
    }

    @Override
    public class_2561 describe() {
        return Lang.t("task.farm.describe", harvested);
    }

    @Override
    public boolean tick(CompanionEntity c) {
        class_1937 world = c.method_37908();
        // hasWork is re-checked every tick, so a crop taken by someone else or seeds running out
        // drops the target at once.
        if (target == null || !hasWork(c, target)) {
            if (idleTicks-- > 0) {
                return false;
            }
            target = findWork(c);
            ticksOnTarget = 0;
            if (target == null) {
                idleTicks = 40;
                return false;
            }
            c.moveNear(target);
        }
        ticksOnTarget++;
        // Counts ticks while walking too, so an unreachable target is abandoned rather than chased
        // forever.
        if (ticksOnTarget > GIVE_UP_TICKS) {
            target = null;
            return false;
        }
        if (!c.canReach(target)) {
            // Only re-paths when method_6357 reports true, leaving an active path alone.
            if (c.method_5942().method_6357()) {
                c.moveNear(target);
            }
            return false;
        }
        c.method_5942().method_6340();
        c.method_5988().method_20248(target.method_10263() + 0.5, target.method_10264() + 0.5, target.method_10260() + 0.5);
        class_2680 state = world.method_8320(target);
        // tickBreak can take several ticks; harvested rises only on the tick it returns true.
        if (state.method_26204() instanceof class_2302 crop && crop.method_9825(state)) {
            if (c.tickBreak(target)) {
                harvested++;
            }
        } else {
            // Reached only when hasWork held this tick for a non-crop block, i.e. air above
            // field_10362 with seeds present.
            class_1799 seeds = findSeeds(c);
            if (!seeds.method_7960() && seeds.method_7909() instanceof class_1747 blockItem) {
                world.method_8501(target, blockItem.method_7711().method_9564());
                world.method_8396(null, target, class_3417.field_17611, class_3419.field_15245, 1.0F, 1.0F);
                c.method_6104(class_1268.field_5808);
                seeds.method_7934(1);
            }
            // Cleared after planting, or when no block seed was usable, so the next tick searches
            // afresh.
            target = null;
        }
        return false;
    }

    private class_2338 findWork(CompanionEntity c) {
        // Returns the first position in method_25996 iteration order that has work.
        for (class_2338 pos : class_2338.method_25996(center, RADIUS, 3, RADIUS)) {
            if (hasWork(c, pos)) {
                return pos.method_10062();
            }
        }
        return null;
    }

    /**
     * A crop block counts only when method_9825 holds; any other block needs air, field_10362
     * below and seeds in the inventory.
     */
    private boolean hasWork(CompanionEntity c, class_2338 pos) {
        class_1937 world = c.method_37908();
        class_2680 state = world.method_8320(pos);
        if (state.method_26204() instanceof class_2302 crop) {
            return crop.method_9825(state);
        }
        return state.method_26215() && world.method_8320(pos.method_10074()).method_27852(class_2246.field_10362)
                && !findSeeds(c).method_7960();
    }

    private static class_1799 findSeeds(CompanionEntity c) {
        // Matches only block items whose block is a class_2302, the same crop type the harvest
        // test uses.
        return c.findInInventory(stack ->
                stack.method_7909() instanceof class_1747 blockItem && blockItem.method_7711() instanceof class_2302);
    }
}
