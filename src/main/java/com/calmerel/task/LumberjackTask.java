/*
 * Runs a companion's woodcutting job as a phase machine driven by tick: plant remembered spots,
 * chop up to 16 logs through a delegated MineTask, walk over dropped saplings, then plant again.
 * The companion's replant map is the shared state that links the phases. The MineTask's onMined
 * callback adds each stump with the sapling matching its log, and planNewForest adds empty spots
 * when nothing was chopped. tickPlant takes spots from that map through nextSpot and removes each
 * one once it is planted or given up.
 */
package com.calmerel.task;

import com.calmerel.Lang;
import com.calmerel.entity.CompanionEntity;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_11;
import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3489;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/** Plants saplings, chops logs, collects dropped saplings and replants the stumps. */
public class LumberjackTask implements CompanionTask {
    /**
     * Amount handed to the chop MineTask: the number of logs broken before a round ends.
     */
    private static final int ROUND = 16;
    /** How long to collect dropped saplings at most. */
    private static final int COLLECT_TICKS = 300;
    /**
     * Horizontal growth of the companion's bounding box when searching for dropped saplings; the
     * vertical growth is 4.
     */
    private static final double COLLECT_RANGE = 12;
    /**
     * Ticks spent following one dropped item before it is marked unreachable.
     */
    private static final int SAPLING_GIVE_UP_TICKS = 80;
    /**
     * Ticks a plant spot may stay out of reach before it is deleted from the replant map.
     */
    private static final int PLANT_GIVE_UP_TICKS = 200;
    /**
     * Cap on the replant map, checked by both rememberStump and planNewForest before they add a
     * spot.
     */
    private static final int MAX_SPOTS = 64;

    /** Radius around the companion searched for new tree spots. */
    private static final int FOREST_RADIUS = 10;
    /** Saplings already growing nearby beyond which no new ones are planned. */
    private static final int MAX_YOUNG_TREES = 12;
    /** Saplings planted in one round, at most. */
    private static final int NEW_TREES_PER_ROUND = 6;
    /** Minimum distance between planned tree spots. */
    private static final int TREE_SPACING = 2;

    /**
     * Order: PLANT_FIRST, then CHOP, then COLLECT or PLANT_AFTER (COLLECT also leads to
     * PLANT_AFTER); tick returns true only from PLANT_AFTER.
     */
    private enum Phase {PLANT_FIRST, CHOP, COLLECT, PLANT_AFTER}

    /**
     * Created once per task, so its mined count covers the whole round and selects the branch
     * after chopping.
     */
    private final MineTask chop;
    private Phase phase = Phase.PLANT_FIRST;

    private int collectTicks;
    /**
     * Dropped item currently being walked to; null while none is chosen.
     */
    private @Nullable class_1542 collecting;
    private int collectingTicks;
    /**
     * UUIDs of items skipped during collection; it is never cleared, so a skipped item stays
     * skipped for the rest of this task.
     */
    private final Set<UUID> unreachable = new HashSet<>();

    /**
     * Spot being planted, kept across ticks; plantTicks counts the ticks it has been out of reach.
     */
    private @Nullable class_2338 plantTarget;
    private int plantTicks;
    /**
     * Saplings placed across both plant phases, shown by describe and used by nothingFound.
     */
    private int planted;

    public LumberjackTask() {
        // The normal vertical search keeps the wide horizontal search of 32.
        chop = new MineTask(state -> state.method_26164(class_3481.field_15475), Lang.t("resource.wood"), ROUND, MineTask.NORMAL_SEARCH)
            .quiet()
            .onMined(LumberjackTask::rememberStump);
    }

    /**
     * Callback from MineTask after each break: pos is the broken log and log is its state before
     * breaking.
     */
    private static void rememberStump(CompanionEntity c, class_2338 pos, class_2680 log) {
        // Only logs standing on dirt are stumps worth replanting.
        if (!c.method_37908().method_8320(pos.method_10074()).method_26164(class_3481.field_29822)) return;
        Map<class_2338, class_2248> spots = c.getReplantSpots();
        // When the map is full the stump is dropped; a repeated position overwrites the sapling
        // stored for it.
        if (spots.size() < MAX_SPOTS) spots.put(pos.method_10062(), saplingFor(log.method_26204()));
    }

    /**
     * Builds the sapling id by removing "_log" from the log's path and adding "_sapling", so
     * "oak_log" gives "oak_sapling", while mangrove maps to "mangrove_propagule". An unregistered
     * result falls back to the default block, which saplingToPlant treats as "any fitting
     * sapling".
     */
    private static class_2248 saplingFor(class_2248 log) {
        class_2960 id = class_7923.field_41175.method_10221(log);
        String path = id.method_12832().replace("_log", "");
        class_2960 sapling = class_2960.method_60655(id.method_12836(),
            path.equals("mangrove") ? "mangrove_propagule" : path + "_sapling");
        return class_7923.field_41175.method_10250(sapling)
            ? class_7923.field_41175.method_10223(sapling) : class_2246.field_10124;
    }

    @Override
    public class_2561 describe() {
        return switch (phase) {
            case PLANT_FIRST, PLANT_AFTER -> Lang.t("task.lumberjack.plant", planted);
            case CHOP -> chop.describe();
            case COLLECT -> Lang.t("task.lumberjack.collect");
        };
    }

    @Override
    public class_2561 nothingFound() {
        // Null means something was achieved, either a log chopped or a sapling planted; otherwise
        // the wood name is reported.
        return chop.mined() == 0 && planted == 0 ? Lang.t("resource.wood") : null;
    }

    @Override
    public boolean tick(CompanionEntity c) {
        // Phase changes return false, so the next phase starts on the following tick.
        switch (phase) {
            case PLANT_FIRST -> {
                if (tickPlant(c)) phase = Phase.CHOP;
            }
            case CHOP -> {
                // chop.tick returns false while it is still working.
                if (!chop.tick(c)) break;
                // Zero mined means the MineTask found no target at all.
                if (chop.mined() == 0) {
                    // No trees left to chop: plan a new forest and plant it.
                    planNewForest(c);
                    phase = Phase.PLANT_AFTER;
                } else {
                    phase = Phase.COLLECT;
                }
            }
            case COLLECT -> {
                if (tickCollect(c)) phase = Phase.PLANT_AFTER;
            }
            case PLANT_AFTER -> {
                return tickPlant(c);
            }
        }
        return false;
    }

    /** Keeps at most {@link #MAX_YOUNG_TREES} saplings growing near the companion. */
    private static void planNewForest(CompanionEntity c) {
        class_1937 world = c.method_37908();
        class_2338 center = c.method_24515();

        int young = 0;
        for (class_2338 pos : class_2338.method_10097(
            center.method_10069(-FOREST_RADIUS, -4, -FOREST_RADIUS),
            center.method_10069(FOREST_RADIUS, 4, FOREST_RADIUS))) {
            if (world.method_8320(pos).method_26164(class_3481.field_15462)) young++;
        }

        int saplings = CompanionCrafter.count(c, stack -> stack.method_31573(class_3489.field_15528));
        int toPlant = Math.min(Math.min(NEW_TREES_PER_ROUND, MAX_YOUNG_TREES - young), saplings);

        Map<class_2338, class_2248> spots = c.getReplantSpots();
        // Planned spots store the default block, so any sapling that fits may be planted there.
        for (class_2338 pos : class_2338.method_25996(center, FOREST_RADIUS, 4, FOREST_RADIUS)) {
            if (toPlant <= 0 || spots.size() >= MAX_SPOTS) return;
            if (!spots.containsKey(pos) && hasRoomForTree(world, pos) && !isNearSpot(spots, pos)) {
                spots.put(pos.method_10062(), class_2246.field_10124);
                toPlant--;
            }
        }
    }

    private static boolean hasRoomForTree(class_1937 world, class_2338 pos) {
        // The first check uses the same tag as rememberStump's dirt test. The 5x2x5 box that
        // follows keeps new trees clear of existing saplings, logs and water.
        if (!world.method_8320(pos.method_10074()).method_26164(class_3481.field_29822) || !world.method_8311(pos)) return false;
        // The spot's layer and the one above must be free of saplings, logs and fluids.
        for (class_2338 near : class_2338.method_10097(pos.method_10069(-2, 0, -2), pos.method_10069(2, 1, 2))) {
            class_2680 state = world.method_8320(near);
            boolean free = !state.method_26164(class_3481.field_15462) && !state.method_26164(class_3481.field_15475)
                && state.method_26227().method_15769() && (state.method_26215() || state.method_45474());
            if (!free) return false;
        }
        return true;
    }

    /**
     * A position counts as near when it is within 2 on every axis. A spot at (0,64,0) blocks
     * (2,64,-2) but not (3,64,0).
     */
    private static boolean isNearSpot(Map<class_2338, class_2248> spots, class_2338 pos) {
        for (class_2338 spot : spots.keySet()) {
            if (Math.abs(spot.method_10263() - pos.method_10263()) <= TREE_SPACING
                && Math.abs(spot.method_10260() - pos.method_10260()) <= TREE_SPACING
                && Math.abs(spot.method_10264() - pos.method_10264()) <= TREE_SPACING) return true;
        }
        return false;
    }

    /**
     * Walks to the dropped saplings nearby so they get picked up; saplings that cannot be
     * reached are skipped.
     */
    private boolean tickCollect(CompanionEntity c) {
        // collectTicks is never reset, so the whole collect phase is capped at 300 ticks.
        if (++collectTicks > COLLECT_TICKS) return true;

        // The current item is dropped once it is gone or after 80 ticks; only an item still
        // present is marked unreachable.
        if (collecting != null && (!collecting.method_5805() || ++collectingTicks > SAPLING_GIVE_UP_TICKS)) {
            if (collecting.method_5805()) unreachable.add(collecting.method_5667());
            collecting = null;
        }
        if (collecting == null) {
            List<class_1542> saplings = c.method_37908().method_8390(class_1542.class,
                c.method_5829().method_1009(COLLECT_RANGE, 4, COLLECT_RANGE),
                item -> item.method_5805() && item.method_24828() && item.method_6983().method_31573(class_3489.field_15528)
                    && !unreachable.contains(item.method_5667()));
            // Nearest first, by squared distance to the companion.
            saplings.sort(Comparator.comparingDouble(c::method_5858));
            for (class_1542 sapling : saplings) {
                // Candidates are tried in order. The first path that passes the check is followed,
                // and every rejected item is marked unreachable so later ticks skip it.
                class_11 path = c.method_5942().method_6349(sapling, 1);
                if (path != null && path.method_21655()) {
                    collecting = sapling;
                    collectingTicks = 0;
                    c.method_5942().method_6334(path, 1.1);
                    break;
                }
                unreachable.add(sapling.method_5667());
            }
            // The phase ends early when no collectible sapling remains.
            return collecting == null;
        }
        // Re-issues the move whenever navigation has gone idle, because the item may have shifted.
        if (c.method_5942().method_6357()) c.method_5942().method_6335(collecting, 1.1);
        return false;
    }

    /**
     * Handles at most one spot per tick and returns true only when nextSpot finds no plantable
     * spot.
     */
    private boolean tickPlant(CompanionEntity c) {
        class_1937 world = c.method_37908();
        if (plantTarget == null) {
            plantTarget = nextSpot(c);
            plantTicks = 0;
            if (plantTarget == null) return true;
            c.moveNear(plantTarget);
        }
        // Checked again every tick, since the inventory or the spot can change while walking
        // there. A spot no longer empty is dropped by nextSpot on the next pick.
        class_2680 state = world.method_8320(plantTarget);
        // An occupied spot is left in the map here; nextSpot deletes it on the next pick.
        if (!state.method_26215() && !state.method_45474()) {
            plantTarget = null;
            return false;
        }
        class_1799 sapling = saplingToPlant(c, plantTarget);
        if (sapling.method_7960()) {
            plantTarget = null; // no fitting sapling for this spot: pick again
            return false;
        }
        // plantTicks resets only when a new target is picked, so 200 unreachable ticks remove this
        // spot for good.
        if (!c.canReach(plantTarget)) {
            if (++plantTicks > PLANT_GIVE_UP_TICKS) {
                c.getReplantSpots().remove(plantTarget);
                plantTarget = null;
            } else if (c.method_5942().method_6357()) {
                c.moveNear(plantTarget);
            }
            return false;
        }
        class_2248 block = ((class_1747) sapling.method_7909()).method_7711();
        c.method_5942().method_6340();
        c.method_5988().method_20248(plantTarget.method_10263() + 0.5, plantTarget.method_10264() + 0.5, plantTarget.method_10260() + 0.5);
        // The companion places the block directly, then plays the sound, swings its arm, uses up
        // one sapling and gains 1 xp.
        world.method_8501(plantTarget, block.method_9564());
        world.method_8396(null, plantTarget, class_3417.field_14653, class_3419.field_15245, 1, 1);
        c.method_6104(class_1268.field_5808);
        sapling.method_7934(1);
        c.addXp(1);
        planted++;
        // Only a successful planting or a give-up removes a spot from the map.
        c.getReplantSpots().remove(plantTarget);
        plantTarget = null;
        return false;
    }

    /**
     * Removes occupied spots through the iterator, which is allowed during iteration. It then
     * returns the nearest spot, by squared distance, that has a fitting sapling. Spots without one
     * stay in the map for later rounds.
     */
    private static @Nullable class_2338 nextSpot(CompanionEntity c) {
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;
        Iterator<class_2338> it = c.getReplantSpots().keySet().iterator();
        while (it.hasNext()) {
            class_2338 pos = it.next();
            class_2680 state = c.method_37908().method_8320(pos);
            if (!state.method_26215() && !state.method_45474()) {
                it.remove(); // occupied: already saplings, leaves, or grown trees
                continue;
            }
            double dist = c.method_24515().method_10262(pos);
            if (dist < bestDist && !saplingToPlant(c, pos).method_7960()) {
                best = pos;
                bestDist = dist;
            }
        }
        return best;
    }

    /** The right sapling for the spot if we carry one, otherwise any sapling that fits. */
    private static class_1799 saplingToPlant(CompanionEntity c, class_2338 pos) {
        // Unknown positions default to the fallback block, meaning no specific sapling is wanted.
        class_2248 wanted = c.getReplantSpots().getOrDefault(pos, class_2246.field_10124);
        class_1937 world = c.method_37908();
        if (wanted != class_2246.field_10124) {
            class_1799 same = c.findInInventory(stack -> stack.method_31574(wanted.method_8389()));
            // The matching sapling is used only if its block passes the placement check at pos;
            // otherwise any sapling-tagged block item that passes it is taken.
            if (!same.method_7960() && wanted.method_9564().method_26184(world, pos)) return same;
        }
        return c.findInInventory(stack -> {
            if (!stack.method_31573(class_3489.field_15528)) return false;
            return stack.method_7909() instanceof class_1747 item
                && item.method_7711().method_9564().method_26184(world, pos);
        });
    }
}
