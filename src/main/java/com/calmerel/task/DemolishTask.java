/*
 * Rebuilds the house plan for the given options, origin and front, keeps only pieces with a
 * requirement that lie above the level just under the origin, and queues them highest first. Each
 * tick looks only at the queue head: a piece whose block is air or no longer matches its
 * requirement chain is dropped; otherwise the companion walks into reach and calls tickBreak until
 * it reports done. A per-piece tick counter teleports the companion to standPos once and later
 * skips the piece. When the queue is empty, the owner is told, forgetHouse is called and tick
 * returns true.
 */
package com.calmerel.task;

import com.calmerel.Lang;
import com.calmerel.entity.CompanionEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;

/**
 * Breaks a previously built house back apart. Pieces are removed from
 * the top down and only when they still look like a block of the house.
 */
public class DemolishTask implements CompanionTask {
    /**
     * Reach needs both conditions: the method_1025 value under REACH * REACH and the summed
     * absolute method_23317 and method_23321 offsets from the block centre within 6.0.
     */
    private static final double REACH = 11.0;
    /**
     * On exactly tick 160 on one piece, the companion teleports to standPos if the method_10262
     * value exceeds 4.0; after tick 320 the piece is skipped unbroken.
     */
    private static final int TELEPORT_TICKS = 160;
    private static final int GIVE_UP_TICKS = 320;

    private final Deque<BuildPiece> remaining = new ArrayDeque<>();
    private final int total;
    private final class_2561 name;
    private final class_2338 standPos;
    /**
     * Counts ticks spent on the current head piece; next() resets it to zero.
     */
    private int stuckTicks;

    public DemolishTask(HousePlan.Options options, class_2338 origin,
                        class_2350 front) {
        this.name = options.type().inSentence();
        this.standPos = origin.method_10062();
        List<BuildPiece> pieces = new ArrayList<>();
        // With an origin at 64, ground is 63, so a piece at 63 is left out and a piece at 64 is
        // kept.
        int ground = origin.method_10264() - 1;
        for (BuildPiece piece : HousePlan.plan(options, origin, front)) {
            // Never touch the original ground floor.
            if (piece.requirement() != null && piece.pos().method_10264() > ground) {
                pieces.add(piece);
            }
        }
        // Descending method_10264 order puts the highest pieces at the queue head.
        pieces.sort(Comparator.<BuildPiece>comparingInt(p -> p.pos().method_10264()).reversed());
        remaining.addAll(pieces);
        // Fixed at construction, so describe reports progress as total minus what is left: 40
        // pieces with 15 remaining reads 25 of 40.
        total = pieces.size();
    }

    @Override
    public class_2561 describe() {
        return Lang.t("task.demolish.describe", name, total - remaining.size(), total);
    }

    @Override
    public boolean tick(CompanionEntity c) {
        if (remaining.isEmpty()) {
            c.tellOwner(Lang.t("task.demolish.done", name));
            c.forgetHouse();
            return true;
        }
        class_1937 world = c.method_37908();
        BuildPiece piece = remaining.peek();
        class_2338 pos = piece.pos();
        class_2680 state = world.method_8320(pos);
        // A block already gone or replaced costs one tick and is skipped without breaking.
        if (state.method_26215() || !belongsToHouse(piece.requirement(), state)) {
            next();
            return false;
        }
        if (++stuckTicks == TELEPORT_TICKS && c.method_24515().method_10262(standPos) > 4.0) {
            c.stopBreaking();
            c.method_5942().method_6340();
            c.method_6082(standPos.method_10263() + 0.5, standPos.method_10264(), standPos.method_10260() + 0.5, true);
        } else if (stuckTicks > GIVE_UP_TICKS) {
            c.stopBreaking();
            next();
            return false;
        }
        // Reach is checked before the give-up test can fire on a later tick, so slow pathing still
        // counts toward the 320-tick limit.
        boolean inReach = c.method_33571().method_1025(class_243.method_24953(pos)) <= REACH * REACH
                && Math.abs(c.method_23317() - pos.method_10263() - 0.5) + Math.abs(c.method_23321() - pos.method_10260() - 0.5) <= 6.0;
        if (!inReach) {
            // A new path is requested only when method_6357 reports true, so a path already
            // running is not replaced every tick.
            if (c.method_5942().method_6357()) {
                c.moveNear(pos.method_33096(c.method_31478()));
            }
            return false;
        }
        c.method_5942().method_6340();
        // tickBreak may need many ticks; the piece advances only when it returns true.
        if (c.tickBreak(pos)) {
            next();
        }
        return false;
    }

    private void next() {
        remaining.poll();
        stuckTicks = 0;
    }

    /**
     * The block is turned into an item stack and tested against the requirement and then each
     * fallback in turn; the first match returns true, and a null requirement returns false.
     */
    private static boolean belongsToHouse(BuildPiece.Requirement requirement, class_2680 state) {
        class_1799 asItem = new class_1799(state.method_26204().method_8389());
        BuildPiece.Requirement r = requirement;
        while (r != null) {
            if (r.matches().test(asItem)) {
                return true;
            }
            r = r.fallback();
        }
        return false;
    }
}
