package com.calmerel.task;

import com.calmerel.Lang;
import com.calmerel.entity.CompanionEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

import net.minecraft.class_1268;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3486;

/** Finds, walks to and breaks blocks matching a predicate, digging a small tunnel if needed. */
public class MineTask implements CompanionTask {
    /** Vertical search range of a normal search. */
    public static final int NORMAL_SEARCH = 12;
    /**
     * Any searchVertical above NORMAL_SEARCH narrows the horizontal search from 32 to 16 to keep
     * the scan small.
     */
    public static final int DEEP_SEARCH = 96;
    private static final int SEARCH_HORIZONTAL = 32;
    private static final int DEEP_SEARCH_HORIZONTAL = 16;
    /**
     * Counted from when the target was chosen; after 500 ticks without reaching it, the target is
     * given up.
     */
    private static final int GIVE_UP_TICKS = 500;
    /**
     * Every 60 ticks, the companion counts as stuck if the distance value dropped by less than 1
     * since the last check.
     */
    private static final int PROGRESS_CHECK_TICKS = 60;
    /**
     * Ground up to 3 blocks below a tunnel step counts as a floor, so no bridge is needed.
     */
    private static final int MAX_SAFE_DROP = 3;
    /** Vertical reach for logs. */
    private static final double LOG_REACH = 10;
    /** Horizontal reach for logs. */
    private static final double LOG_SIDE_REACH = 3;
    /** Ticks in water before teleporting back to the last dry spot. */
    private static final int WET_TICKS = 200;
    /** Ticks standing at the same spot mid-tunnel before the step counts as blocked. */
    private static final int STEP_STALL_TICKS = 60;

    public interface MinedListener {
        void mined(CompanionEntity c, class_2338 pos, class_2680 state);
    }

    private final Predicate<class_2680> filter;
    private final class_2561 what;
    private final int amount;
    private final int searchVertical;
    private final Set<class_2338> blacklist = new HashSet<>();
    /**
     * Blocks queued for one tunnel step, broken front to back before the target is pursued again.
     */
    private final Deque<class_2338> tunnel = new ArrayDeque<>();
    private class_2338 tunnelDestination;
    private class_2338 target;
    private int ticksOnTarget;
    private int progressTimer;
    private double lastDistance = Double.MAX_VALUE;
    private int mined;
    private class_2338 lastDryPos;
    private int wetTicks;
    private class_2338 stepFeet;
    private int stepTicks;
    private boolean quiet;
    /**
     * Default reach for non-log targets, compared against the squared distance from the eye.
     */
    private double reach = 4.5;

    private BiPredicate<class_1937, class_2338> where = (world, pos) -> true;
    private MinedListener onMined = (c, pos, state) -> {};

    public MineTask(Predicate<class_2680> filter, class_2561 what, int amount, int searchVertical) {
        this.filter = filter;
        this.what = what;
        this.amount = amount;
        this.searchVertical = searchVertical;
    }

    /** Suppresses the done and not-found messages to the owner. */
    public MineTask quiet() {
        quiet = true;
        return this;
    }

    /** Extra placement rule on top of the block filter: only matching blocks are chosen. */
    public MineTask onlyWhere(BiPredicate<class_1937, class_2338> where) {
        this.where = where;
        return this;
    }

    /** Reach for targets that are not logs. */
    public MineTask reach(double reach) {
        this.reach = reach;
        return this;
    }

    /**
     * Logs count as in reach within a column around the eye; other blocks within the reach
     * distance of the block's center.
     */
    private boolean inReach(CompanionEntity c, class_2338 pos) {
        class_243 eye = c.method_33571();
        class_243 center = class_243.method_24953(pos);
        if (c.method_37908().method_8320(pos).method_26164(class_3481.field_15475)) {
            double dx = center.field_1352 - eye.field_1352, dz = center.field_1350 - eye.field_1350;
            // Example: a log 2 blocks to the side and 9 above the eye is in reach (4 <= 9 and 9 <=
            // 10). A stone 5 blocks away is not, at the default reach of 4.5.
            return dx * dx + dz * dz <= LOG_SIDE_REACH * LOG_SIDE_REACH
                && Math.abs(center.field_1351 - eye.field_1351) <= LOG_REACH;
        }
        return eye.method_1025(center) <= reach * reach;
    }

    public MineTask onMined(MinedListener onMined) {
        this.onMined = onMined;
        return this;
    }

    @Override
    public class_2561 nothingFound() {
        return mined == 0 ? what : null;
    }

    public int mined() {
        return mined;
    }

    public class_2561 what() {
        return what;
    }

    @Override
    public class_2561 describe() {
        return Lang.t("task.mine.describe", what, mined, amount);
    }

    @Override
    public boolean tick(CompanionEntity c) {
        class_1937 world = c.method_37908();
        // Checked first, so the task finishes even with a tunnel still queued.
        if (mined >= amount) {
            if (!quiet) c.tellOwner(Lang.t("task.mine.done", mined, what));
            return true;
        }

        // The last dry spot is recorded only while on the ground. Until one is known, staying in
        // water never triggers the teleport.
        if (!c.method_5799()) {
            wetTicks = 0;
            if (c.method_24828()) lastDryPos = c.method_24515().method_10062();
        } else if (++wetTicks > WET_TICKS && lastDryPos != null) {
            wetTicks = 0;
            tunnel.clear();
            c.method_5942().method_6340();
            c.method_6082(lastDryPos.method_10263() + 0.5, lastDryPos.method_10264(), lastDryPos.method_10260() + 0.5, true);
            // The target is blacklisted, so the search after the teleport picks another block.
            if (target != null) giveUpOnTarget(c);
            return false;
        }

        // While tunnel blocks remain, only digging happens; target search and reach checks wait.
        if (!tunnel.isEmpty()) {
            class_2338 next = tunnel.peek();
            // The same block is peeked each tick until breaking reports it gone.
            if (c.tickBreak(next)) {
                tunnel.poll();
                // Tunnel dug: step into it.
                if (tunnel.isEmpty()) stepTo(c, tunnelDestination);
            }
            return false;
        }

        // A new search also starts when the target no longer matches the filter, for example
        // because it was broken by something else.
        if (target == null || !filter.test(world.method_8320(target))) {
            target = findTarget(c);
            ticksOnTarget = 0;
            progressTimer = 0;
            lastDistance = Double.MAX_VALUE;
            stepTicks = 0;
            if (target == null) {
                if (!quiet) {
                    c.tellOwner(Lang.t("task.mine.not_found", what, mined));
                }
                // Ends the task even if fewer than the requested amount were mined.
                return true;
            }
            c.moveNear(target);
        }

        ticksOnTarget++;
        if (inReach(c, target)) {
            c.method_5942().method_6340();
            // Captured before breaking, so the listener gets the broken block's state.
            class_2680 state = world.method_8320(target);
            if (c.tickBreak(target)) {
                onMined.mined(c, target, state);
                mined++;
                target = null;
            }
            return false;
        }

        if (ticksOnTarget > GIVE_UP_TICKS) {
            giveUpOnTarget(c);
        } else if (c.method_5942().method_6357() || isStuck(c)) {
            c.method_5942().method_6340(); // drop the failed path
            // Never tunnel while in water.
            if (c.method_5799() || steppingInPlace(c) || !planTunnelStep(c)) {
                giveUpOnTarget(c);
            }
        }
        return false;
    }

    /** Whether the feet stayed on the same block for too many tunnel attempts in a row. */
    private boolean steppingInPlace(CompanionEntity c) {
        class_2338 feet = c.method_24515();
        // Only counts calls from the same block. These happen only when the path failed or
        // progress stalled, so the limit means 60 such attempts in a row.
        if (!feet.equals(stepFeet)) {
            stepFeet = feet.method_10062();
            stepTicks = 0;
            return false;
        }
        return ++stepTicks > STEP_STALL_TICKS;
    }

    private static void stepTo(CompanionEntity c, class_2338 destination) {
        c.method_5962().method_6239(destination.method_10263() + 0.5, destination.method_10264(), destination.method_10260() + 0.5, 1.0);
    }

    private boolean isStuck(CompanionEntity c) {
        if (++progressTimer < PROGRESS_CHECK_TICKS) return false;
        progressTimer = 0;
        double distance = c.method_24515().method_10262(target);
        boolean stuck = lastDistance - distance < 1;
        lastDistance = distance;
        return stuck;
    }

    private void giveUpOnTarget(CompanionEntity c) {
        blacklist.add(target);
        // A blocked target is usually a column: blacklist the rest of it up and down, so the next
        // search does not pick these same blocks again and again.
        class_1937 world = c.method_37908();
        // Walks up to 32 matching blocks each way from the target.
        for (class_2350 dir : new class_2350[] {class_2350.field_11036, class_2350.field_11033}) {
            class_2338 pos = target.method_10093(dir);
            for (int i = 0; i < SEARCH_HORIZONTAL && filter.test(world.method_8320(pos)); i++) {
                blacklist.add(pos);
                pos = pos.method_10093(dir);
            }
        }
        target = null;
        c.stopBreaking();
    }

    private class_2338 findTarget(CompanionEntity c) {
        class_1937 world = c.method_37908();
        int horizontal = searchVertical > NORMAL_SEARCH ? DEEP_SEARCH_HORIZONTAL : SEARCH_HORIZONTAL;
        class_2338 nearestHidden = null;
        class_2338 base = c.getBasePos();
        for (class_2338 pos : class_2338.method_25996(c.method_24515(), horizontal, searchVertical, horizontal)) {
            class_2680 state = world.method_8320(pos);
            // Blacklisted, non-matching and water-adjacent blocks are skipped, as are blocks the
            // extra rule rejects and blocks inside the base.
            if (blacklist.contains(pos) || !filter.test(state) || nearWater(world, pos) || !where.test(world, pos)) continue;
            if (base != null && BaseTask.isInBase(base, pos)) continue;
            // Logs only count when they belong to a tree.
            if (state.method_26164(class_3481.field_15475) && !Job.isTreeLog(world, pos)) continue;
            // The first exposed match is returned at once. Otherwise the first hidden match found
            // is kept as the fallback.
            if (isExposed(world, pos)) return pos.method_10062();
            if (nearestHidden == null) nearestHidden = pos.method_10062();
        }
        return nearestHidden;
    }

    /** Whether a tree log matching the predicate is nearby. */
    static boolean treeNearby(CompanionEntity c, Predicate<class_2680> logs) {
        class_1937 world = c.method_37908();
        for (class_2338 pos : class_2338.method_25996(c.method_24515(), SEARCH_HORIZONTAL, NORMAL_SEARCH, SEARCH_HORIZONTAL)) {
            if (logs.test(world.method_8320(pos)) && Job.isTreeLog(world, pos)) return true;
        }
        return false;
    }

    private static boolean isExposed(class_1937 world, class_2338 pos) {
        for (class_2350 dir : class_2350.values()) {
            if (world.method_8320(pos.method_10093(dir)).method_26215()) return true;
        }
        return false;
    }

    /** Plans one tunnel step toward the target, trying the most promising directions first. */
    private boolean planTunnelStep(CompanionEntity c) {
        class_2338 feet = c.method_24515();
        int dx = target.method_10263() - feet.method_10263();
        int dy = target.method_10264() - feet.method_10264();
        int dz = target.method_10260() - feet.method_10260();

        // Toward-target direction per axis.
        class_2350 xStep = dx > 0 ? class_2350.field_11034 : class_2350.field_11039;
        class_2350 zStep = dz > 0 ? class_2350.field_11035 : class_2350.field_11043;
        class_2350 first;
        class_2350 second;
        // Within one block on both axes, the direction toward the target says little, so the
        // current facing is tried first.
        if (Math.abs(dx) <= 1 && Math.abs(dz) <= 1) {
            // Right next to or over the target: start with the current facing.
            first = c.method_5735();
            second = first.method_10170();
        } else {
            // Work along the axis with the larger distance first.
            first = Math.abs(dx) >= Math.abs(dz) ? xStep : zStep;
            second = first == xStep ? zStep : xStep;
        }
        // Both preferred directions are tried before their opposites, so moving away from the
        // target is the last resort.
        for (class_2350 dir : new class_2350[] {first, second, second.method_10153(), first.method_10153()}) {
            if (planTunnelStep(c, feet, dir, dy)) return true;
        }
        return false;
    }

    /** Plans one step in a direction. Blocks on the way are broken on the following ticks. */
    private boolean planTunnelStep(CompanionEntity c, class_2338 feet, class_2350 dir, int dy) {
        class_2338 front = feet.method_10093(dir);
        class_2338 destination;
        class_2338[] toBreak;
        // Example: a target 3 below the feet (dy = -3) steps down into the block below the front.
        // A target 3 or more above steps up. Otherwise the step stays level.
        if (dy < -1) {
            destination = front.method_10074();
            toBreak = new class_2338[] {front.method_10084(), front, front.method_10074()};
        } else if (dy > 2) {
            // Step up: clear headroom above the feet and the front.
            destination = front.method_10084();
            toBreak = new class_2338[] {feet.method_10086(2), front.method_10086(2), front.method_10084()};
        } else {
            destination = front;
            toBreak = new class_2338[] {front.method_10084(), front};
        }

        class_1937 world = c.method_37908();
        class_2338 base = c.getBasePos();
        List<class_2338> dig = new ArrayList<>();
        for (class_2338 pos : toBreak) {
            class_2680 state = world.method_8320(pos);
            if (state.method_26215()) continue;
            // One blocked block rejects this whole direction, and nothing is queued for it.
            if (state.method_26214(world, pos) < 0 || nearLava(world, pos) || touchesWater(world, pos)
                || base != null && BaseTask.isInBase(base, pos)) {
                return false;
            }
            dig.add(pos);
        }

        class_2338 floor = destination.method_10074();
        // Bridge over a gap, but never next to lava.
        if (!hasGroundBelow(world, destination)) {
            if (nearLava(world, floor)) return false;
            if (!placeBridge(c, floor)) return false;
        }

        tunnel.addAll(dig);
        tunnelDestination = destination;
        // With nothing to dig, the step happens now; otherwise it happens when the tunnel empties.
        if (tunnel.isEmpty()) stepTo(c, destination);
        return true;
    }

    /** Whether there is a solid floor within a safe drop, with no lava on the way. */
    private static boolean hasGroundBelow(class_1937 world, class_2338 pos) {
        for (int i = 1; i <= MAX_SAFE_DROP; i++) {
            class_2338 below = pos.method_10087(i);
            // Lava is checked before solidity at each level, so lava lying above the first floor
            // rules out the step.
            if (world.method_8316(below).method_15767(class_3486.field_15518)) return false; // never drop into lava
            if (!world.method_8320(below).method_26220(world, below).method_1110()) return true;
        }
        return false;
    }

    /** Places one building block as a bridge over the gap. */
    private static boolean placeBridge(CompanionEntity c, class_2338 pos) {
        class_1799 stack = c.findInInventory(MineTask::isBridgeBlock);
        if (stack.method_7960()) return false;
        class_1937 world = c.method_37908();
        class_2680 state = ((class_1747) stack.method_7909()).method_7711().method_9564();
        world.method_8501(pos, state);
        class_2498 sound = state.method_26231();
        world.method_8396(null, pos, sound.method_10598(), class_3419.field_15245, sound.method_10597(), sound.method_10599());
        c.method_6104(class_1268.field_5808);
        stack.method_7934(1);
        return true;
    }

    public static boolean isBridgeBlock(class_1799 stack) {
        return stack.method_31574(class_1802.field_20412) || stack.method_31574(class_1802.field_29025)
            || stack.method_31574(class_1802.field_8831) || stack.method_31574(class_1802.field_20407)
            || stack.method_31574(class_1802.field_20401) || stack.method_31574(class_1802.field_20394)
            || stack.method_31574(class_1802.field_27021) || stack.method_31574(class_1802.field_8328)
            || stack.method_31574(class_1802.field_23843);
    }

    /** Water beside or above a block flows in when it is broken. */
    private static boolean nearWater(class_1937 world, class_2338 pos) {
        for (class_2350 dir : class_2350.values()) {
            // Water below is ignored here, unlike in touchesWater, which also checks the block
            // itself.
            if (dir != class_2350.field_11033 && world.method_8316(pos.method_10093(dir)).method_15767(class_3486.field_15517)) return true;
        }
        return false;
    }

    /** Any water in or next to the block. */
    private static boolean touchesWater(class_1937 world, class_2338 pos) {
        for (class_2350 dir : class_2350.values()) {
            if (world.method_8316(pos.method_10093(dir)).method_15767(class_3486.field_15517)) return true;
        }
        return world.method_8316(pos).method_15767(class_3486.field_15517);
    }

    private static boolean nearLava(class_1937 world, class_2338 pos) {
        for (class_2350 dir : class_2350.values()) {
            if (world.method_8316(pos.method_10093(dir)).method_15767(class_3486.field_15518)) return true;
        }
        return world.method_8316(pos).method_15767(class_3486.field_15518);
    }
}
