/*
 * Builds a structure for a companion by working through a queue of pieces. Each piece either
 * clears a block (it has no requirement) or places a block or uses a tool (it has a material
 * requirement). The factory methods fill the queue, and `clearTrees` can put log-clearing pieces
 * in front of it. `prepare` drops pieces already in place and crafts materials before ticking
 * starts. Each `tick` handles only the head of the deque: it either finishes the piece through
 * `done()` or rotates it to the back. Progress is `total` minus the queue size, and the counters
 * `stuckTicks`, `deferred` and `underFeetSkips` are shared across ticks and reset as pieces
 * complete.
 */
package com.calmerel.task;

import com.calmerel.Lang;
import com.calmerel.entity.CompanionEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.tag.convention.v2.ConventionalItemTags;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2354;
import net.minecraft.class_238;
import net.minecraft.class_2382;
import net.minecraft.class_2397;
import net.minecraft.class_243;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3486;
import net.minecraft.class_3489;
import net.minecraft.class_3726;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

// Works through its list of pieces, one piece at a time, tick by tick.
public class BuildTask implements CompanionTask {
    private static final int TREE_HEIGHT = 24;
    /**
     * Used twice: as the horizontal margin of the tree flood fill, and as the limit on the
     * companion's horizontal Manhattan distance in `walkInReach`.
     */
    private static final int TREE_REACH = 6;
    /**
     * Only caps growth of the flood fill; seeds found inside the scanned box are all added even
     * past this count.
     */
    private static final int MAX_TREE_BLOCKS = 600;
    /**
     * Measured by `stuckTicks`, which counts ticks since the last `done()`; only logs in
     * `treeLogs` are dropped after this many unreachable ticks.
     */
    private static final int TREE_GIVE_UP_TICKS = 60;
    /**
     * At exactly this tick count the companion is teleported back if it is more than two blocks
     * from `standPos` (squared distance above 4).
     */
    private static final int TELEPORT_TICKS = 160;
    /**
     * Past this many ticks on one piece, the piece is skipped and counted in `skippedPieces`.
     */
    private static final int GIVE_UP_TICKS = 320;
    /**
     * Compared squared against the squared eye-to-block distance.
     */
    private static final double BUILD_REACH = 11.0;

    private final class_2561 name;
    private final class_2338 standPos;
    private final Deque<BuildPiece> remaining;
    /**
     * Grows when `clearTrees` adds log pieces; pieces removed by `prepare` are not subtracted, so
     * they count as built.
     */
    private int total;
    /**
     * Logs whose column holds no planned piece; only these may be abandoned when unreachable.
     */
    private final Set<class_2338> treeLogs = new HashSet<>();
    /**
     * Set by `house()` and cleared by the first `clearTrees` call, so the tree scan runs at most
     * once.
     */
    private boolean fellTrees;
    @Nullable
    private HousePlan.HouseType houseType;
    /**
     * Set when the task ends for lack of material; `takeRanOut` reads and resets it.
     */
    private boolean ranOut;
    private boolean fetchesMore;
    private int stuckTicks;
    private int skippedPieces;
    /**
     * Starts far in the past so the first in-the-way message is not held back by the 200-tick gap.
     */
    private long lastInTheWayMessage = -1000;
    /**
     * Consecutive deferrals of pieces that could not be placed; once it exceeds the queue size,
     * the companion steps aside.
     */
    private int deferred;
    /**
     * Limits how often a break below the companion's feet is rotated back: at most once per queued
     * piece between two `done()` calls.
     */
    private int underFeetSkips;
    /**
     * Keys of optional requirements (bed, water) skipped for lack of an item, reported when the
     * build ends.
     */
    private final Set<String> skippedOptional = new HashSet<>();

    private BuildTask(class_2561 name, List<BuildPiece> pieces, class_2338 standPos) {
        this.name = name;
        this.standPos = standPos.method_10062();
        this.remaining = new ArrayDeque<>(pieces);
        this.total = pieces.size();
    }
    
    /**
     * Only marks the task for tree clearing; the scan itself happens when `clearTrees` is called
     * with a level.
     */
    public static BuildTask house(HousePlan.Options options, class_2338 anchor, class_2350 facing) {
        BuildTask houseTask = new BuildTask(options.type().inSentence(), HousePlan.plan(options, anchor, facing), anchor);
        houseTask.fellTrees = true;
        houseTask.houseType = options.type();
        return houseTask;
    }

    // Finds the trees (logs and natural leaves) around the house site and puts pieces that break
    // their logs at the front.
    public void clearTrees(class_1937 level) {
        if (!fellTrees) return;
        fellTrees = false;
        // Bounding box of all queued pieces, grown piece by piece from extreme values.
        class_2338.class_2339 lo = new class_2338.class_2339(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
        class_2338.class_2339 hi = new class_2338.class_2339(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
        for (BuildPiece piece : remaining) {
            class_2338 pos = piece.pos();
            lo.method_10103(Math.min(lo.method_10263(), pos.method_10263()), Math.min(lo.method_10264(), pos.method_10264()), Math.min(lo.method_10260(), pos.method_10260()));
            hi.method_10103(Math.max(hi.method_10263(), pos.method_10263()), Math.max(hi.method_10264(), pos.method_10264()), Math.max(hi.method_10260(), pos.method_10260()));
        }
        // With an empty queue the box keeps its extreme values, so the method returns before
        // scanning it.
        if (remaining.isEmpty()) return;
        Deque<class_2338> frontier = new ArrayDeque<>();
        Set<class_2338> tree = new HashSet<>();
        // Seeds are all tree blocks in the piece box, extended TREE_HEIGHT upward to catch
        // canopies above the site.
        for (class_2338 pos : class_2338.method_10094(lo.method_10263(), lo.method_10264(), lo.method_10260(), hi.method_10263(), hi.method_10264() + TREE_HEIGHT, hi.method_10260())) {
            if (isTreeBlock(level.method_8320(pos)) && tree.add(pos.method_10062())) frontier.add(pos.method_10062());
        }
        while (!frontier.isEmpty() && tree.size() < MAX_TREE_BLOCKS) {
            class_2338 current = frontier.poll();
            for (class_2350 dir : class_2350.values()) {
                class_2338 next = current.method_10093(dir);
                // Neighbours stay within the box widened by TREE_REACH on x and z, and not below
                // the lowest piece; there is no upper bound.
                boolean inGarden = next.method_10263() >= lo.method_10263() - TREE_REACH && next.method_10263() <= hi.method_10263() + TREE_REACH
                        && next.method_10260() >= lo.method_10260() - TREE_REACH && next.method_10260() <= hi.method_10260() + TREE_REACH
                        && next.method_10264() >= lo.method_10264();
                if (inGarden && !tree.contains(next) && isTreeBlock(level.method_8320(next))) {
                    tree.add(next);
                    frontier.add(next);
                }
            }
        }
        List<class_2338> logs = new ArrayList<>();
        for (class_2338 pos : tree) if (level.method_8320(pos).method_26164(class_3481.field_15475)) logs.add(pos);
        // Sorted bottom-up, so the new clear pieces break logs from the lowest one first.
        logs.sort(Comparator.comparingInt(class_2382::method_10264));
        Set<Long> column = new HashSet<>();
        for (BuildPiece piece : remaining) column.add(piece.pos().method_33096(0).method_10063());
        // Logs sharing an x/z column with any piece stay mandatory. For example, a piece at
        // (5,64,5) and a log at (5,70,5) both map to column (5,0,5), so that log is never
        // abandoned.
        for (class_2338 pos : logs) if (!column.contains(pos.method_33096(0).method_10063())) treeLogs.add(pos);
        List<BuildPiece> pieces = new ArrayList<>();
        // Leaves are only used to connect the flood fill; only logs get clear pieces, placed ahead
        // of the existing queue.
        for (class_2338 pos : logs) pieces.add(BuildPiece.clear(pos));
        total += logs.size();
        pieces.addAll(remaining);
        remaining.clear();
        remaining.addAll(pieces);
    }

    private static boolean isTreeBlock(class_2680 state) {
        // Leaves count only when they carry the property and it is false; leaves without that
        // property are excluded.
        return state.method_26164(class_3481.field_15475) || state.method_26164(class_3481.field_15503) && state.method_28498(class_2397.field_11200) && !state.method_11654(class_2397.field_11200);
    }

    // Places the parts still missing.
    public static BuildTask finishHouse(HousePlan.Options options, class_2338 anchor, class_2350 facing) {
        List<BuildPiece> pieces = HousePlan.planFinish(options, anchor, facing);
        BuildTask task = new BuildTask(options.type().inSentence(), pieces, anchor);
        task.houseType = options.type();
        return task;
    }

    // A wall 7 blocks wide and 3 high, 2 blocks ahead.
    public static BuildTask wall(class_2338 anchor, class_2350 facing) {
        // The row starts two blocks ahead. Offsets -3..3 along `side` give 7 columns and y 0..2
        // gives 3 layers, 21 pieces in all, queued bottom layer first.
        class_2338 row = anchor.method_10079(facing, 2);
        class_2350 side = facing.method_10170();
        // Accepts any stack passing `isBuildingBlock`, can be crafted through the planks options,
        // and has no fallback.
        BuildPiece.Requirement anyBlocks = new BuildPiece.Requirement("blocks", Lang.t("task.build.blocks"),
                BuildTask::isBuildingBlock, planksOptions(), null);
        List<BuildPiece> pieces = new ArrayList<>();
        for (int y = 0; y < 3; y++) {
            for (int offset = -3; offset <= 3; offset++) {
                pieces.add(BuildPiece.place(row.method_10079(side, offset).method_10086(y), anyBlocks));
            }
        }
        return new BuildTask(Lang.t("task.build.wall_name"), pieces, anchor);
    }

    // Gives the pieces that need one material another material instead.
    public void substitute(BuildPiece.Requirement from, BuildPiece.Requirement to) {
        // The queue is rebuilt in the same order; pieces are matched by requirement key, not by
        // identity.
        List<BuildPiece> list = new ArrayList<>(remaining);
        remaining.clear();
        for (BuildPiece piece : list) {
            if (piece.requirement() != null && piece.requirement().key().equals(from.key())) {
                remaining.add(BuildPiece.place(piece.pos(), to));
            } else {
                remaining.add(piece);
            }
        }
    }

    // Replaces the materials with the given keys by their fallback, where they have one.
    public BuildTask substituteAll(Set<String> keys) {
        // Pieces without a fallback, or whose key is not listed, are kept unchanged; `this` is
        // returned so calls can be chained.
        List<BuildPiece> list = new ArrayList<>(remaining);
        remaining.clear();
        for (BuildPiece piece : list) {
            BuildPiece.Requirement req = piece.requirement();
            if (req == null || req.fallback() == null || !keys.contains(req.key())) {
                remaining.add(piece);
                continue;
            }
            remaining.add(BuildPiece.place(piece.pos(), req.fallback()));
        }
        return this;
    }

    // When materials run out, other pieces are tried first, and the task ends without telling the
    // owner.
    void fetchMoreWhenOut() {
        this.fetchesMore = true;
    }

    /**
     * Read-and-clear, so each out-of-materials stop is reported once.
     */
    boolean takeRanOut() {
        boolean was = ranOut;
        ranOut = false;
        return was;
    }

    class_2338 standPos() {
        return standPos;
    }

    int built() {
        return total - remaining.size();
    }

    // Whether the block is a container holding items.
    private static boolean holdsItems(class_1937 level, class_2338 pos) {
        // Pieces on such blocks are finished without touching them, so a container with contents
        // is never broken or replaced.
        return level.method_8321(pos) instanceof class_1263 container && !container.method_5442();
    }

    /**
     * Clear pieces have no requirement and never count as using a stack.
     */
    public boolean uses(class_1799 stack) {
        for (BuildPiece piece : remaining) {
            if (piece.requirement() != null && piece.requirement().matches().test(stack)) return true;
        }
        return false;
    }

    /**
     * Pieces with these keys are skipped when their item is missing, instead of stopping the task.
     */
    public static boolean isOptional(BuildPiece.Requirement requirement) {
        return requirement.key().equals("bed") || requirement.key().equals("water");
    }

    // Drops the pieces already in place, crafts missing materials from their craft options and
    // returns what is still short.
    public Map<BuildPiece.Requirement, Integer> prepare(CompanionEntity companion) {
        class_1937 level = companion.method_37908();
        // A piece is dropped when the item of the block now at its spot satisfies its requirement;
        // clear pieces are never dropped here.
        remaining.removeIf(piece -> piece.requirement() != null && piece.requirement().matches().test(
                new class_1799(level.method_8320(piece.pos()).method_26204().method_8389())));
        Map<String, BuildPiece.Requirement> byKey = new LinkedHashMap<>();
        Map<String, Integer> needed = new LinkedHashMap<>();
        for (BuildPiece piece : remaining) {
            BuildPiece.Requirement requirement = piece.requirement();
            if (requirement == null) continue;
            byKey.putIfAbsent(requirement.key(), requirement);
            // A tool is needed once no matter how many pieces use it. For example, five water
            // pieces need 1, while five plank pieces need 5.
            needed.merge(requirement.key(), 1, requirement.isTool() ? ((previous, added) -> 1) : Integer::sum);
        }
        List<String> keys = new ArrayList<>(byKey.keySet());
        // Crafting runs in reverse order of each key's first appearance in the queue.
        Collections.reverse(keys);
        for (String key : keys) {
            BuildPiece.Requirement requirement = byKey.get(key);
            // `craft` returns how many it made, so each option reduces `missing` until the need is
            // covered or the options run out.
            int missing = needed.get(key) - CompanionCrafter.count(companion, requirement.matches());
            for (class_1792 product : requirement.craftOptions()) {
                if (missing <= 0) break;
                missing -= CompanionCrafter.craft(companion, product, missing);
            }
        }
        Map<BuildPiece.Requirement, Integer> missing = new LinkedHashMap<>();
        for (Map.Entry<String, BuildPiece.Requirement> entry : byKey.entrySet()) {
            // Counted again after all crafting, so the result reflects the inventory as it stands
            // at that point.
            int shortfall = needed.get(entry.getKey()) - CompanionCrafter.count(companion, entry.getValue().matches());
            if (shortfall > 0) missing.put(entry.getValue(), shortfall);
        }
        return missing;
    }

    @Override
    public class_2561 describe() {
        return Lang.t("task.build.describe", name, total - remaining.size(), total);
    }

    // Works on the front piece each tick; true when no piece is left or the materials ran out.
    @Override
    public boolean tick(CompanionEntity companion) {
        class_1937 level = companion.method_37908();
        // An empty queue ends the task and sends the summary: done, skipped pieces, and skipped
        // bed or water.
        if (remaining.isEmpty()) {
            companion.tellOwner(Lang.t("task.build.done", name));
            if (houseType != null) companion.setFinishedHouse(houseType);
            if (skippedPieces > 0) companion.tellOwner(Lang.t("task.build.skipped", skippedPieces));
            if (skippedOptional.contains("bed")) companion.tellOwner(Lang.t("task.build.skipped_optional", BuildPiece.Requirement.bed().name()));
            if (skippedOptional.contains("water")) companion.tellOwner(Lang.t("task.build.skipped_water"));
            return true;
        }
        // If the companion has dropped more than two blocks below `standPos`, it stops and is put
        // back on the centre of that block.
        if (companion.method_31478() < standPos.method_10264() - 2) {
            companion.stopBreaking();
            companion.method_5942().method_6340();
            companion.method_6082(standPos.method_10263() + 0.5, standPos.method_10264(), standPos.method_10260() + 0.5, true);
            return false;
        }
        // `stuckTicks` rises every tick and is reset only by `done()` or by rotating to a piece
        // that has material.
        if (++stuckTicks == TELEPORT_TICKS && companion.method_24515().method_10262(standPos) > 4) {
            companion.stopBreaking();
            companion.method_5942().method_6340();
            companion.method_6082(standPos.method_10263() + 0.5, standPos.method_10264(), standPos.method_10260() + 0.5, true);
        } else if (stuckTicks > GIVE_UP_TICKS) {
            companion.stopBreaking();
            skippedPieces++;
            done();
            return false;
        }

        // Break or place the front piece.
        BuildPiece piece = remaining.peek();
        class_2338 pos = piece.pos();
        class_2680 current = level.method_8320(pos);
        if (piece.requirement() == null) {
            // Clear pieces on air or on a container holding items are finished at once.
            if (current.method_26215() || holdsItems(level, pos)) {
                done();
                return false;
            }
            if (!walkInReach(companion, pos)) {
                // Only logs outside the house columns are abandoned, and only after
                // TREE_GIVE_UP_TICKS of failing to reach them.
                if (treeLogs.contains(pos) && stuckTicks > TREE_GIVE_UP_TICKS) done();
                return false;
            }
            class_2338 feet = companion.method_24515();
            // A block directly below the companion's feet is moved to the back of the queue so
            // other work goes first; once `underFeetSkips` reaches the queue size, it is broken
            // anyway.
            if (pos.method_10263() == feet.method_10263() && pos.method_10260() == feet.method_10260() && pos.method_10264() < feet.method_10264() && underFeetSkips++ < remaining.size()) {
                remaining.addLast(remaining.poll());
                return false;
            }
            // States that pass the same check used before placing are removed at once rather than
            // mined tick by tick.
            if (current.method_45474()) {
                level.method_8650(pos, false);
                done();
            } else if (companion.tickBreak(pos)) {
                done();
            }
            return false;
        }
        class_1799 stack = companion.findInInventory(piece.requirement().matches());
        if (stack.method_7960()) {
            // Options are tried one at a time until one crafts at least one item, then the
            // inventory is searched again.
            for (class_1792 option : piece.requirement().craftOptions()) {
                if (CompanionCrafter.craft(companion, option, 1) > 0) break;
            }
            stack = companion.findInInventory(piece.requirement().matches());
        }
        // A missing optional item skips the piece; a skipped bed also flags that the house still
        // needs one.
        if (stack.method_7960() && isOptional(piece.requirement())) {
            skippedOptional.add(piece.requirement().key());
            if (piece.requirement().key().equals("bed")) companion.setHouseNeedsBed(true);
            done();
            return false;
        }
        // Running out also covers a non-tool requirement matched by an item that cannot be placed
        // as a block.
        if (stack.method_7960() || !piece.requirement().isTool() && !(stack.method_7909() instanceof class_1747)) {
            if (fetchesMore) {
                // In fetch mode the queue is rotated up to one full turn, looking for a clear
                // piece or one whose material is in hand; the first one found becomes the head and
                // the task keeps going.
                for (int i = 0; i < remaining.size(); i++) {
                    remaining.addLast(remaining.poll());
                    BuildPiece next = remaining.peek();
                    if (next.requirement() == null || !companion.findInInventory(next.requirement().matches()).method_7960()) {
                        stuckTicks = 0;
                        return false;
                    }
                }
            }
            ranOut = true;
            // In fetch mode the owner is not told; the caller learns of it through `takeRanOut`.
            if (!fetchesMore) companion.tellOwner(Lang.t("task.build.ran_out", piece.requirement().name(), name));
            return true;
        }
        if (piece.requirement().isTool()) {
            useTool(companion, piece, current);
            return false;
        }
        class_2248 block = ((class_1747) stack.method_7909()).method_7711();
        class_2680 desired = piece.state().apply(block);
        if (block instanceof class_2354) desired = class_2248.method_9510(desired, level, pos);
        // A spot that already holds the desired block (and matching second block) is finished
        // without using an item.
        if (current.equals(desired) && (piece.secondPos() == null || level.method_8320(piece.secondPos()).method_26204() == desired.method_26204())) {
            done();
            return false;
        }
        if (!walkInReach(companion, pos)) return false;
        // A container holding items at either spot makes the piece be skipped rather than
        // overwritten.
        if (holdsItems(level, pos) || piece.secondPos() != null && holdsItems(level, piece.secondPos())) {
            done();
            return false;
        }
        if (current.method_45474() || current.equals(desired)) {
            // For two-block pieces, the second spot is broken first, tick by tick, before anything
            // is placed.
            if (piece.secondPos() != null && !level.method_8320(piece.secondPos()).method_45474()) {
                companion.tickBreak(piece.secondPos());
                return false;
            }
            // Placement happens only when the level's placement check passes for the desired state
            // at this spot.
            if (level.method_8628(desired, pos, class_3726.method_16194())) {
                companion.method_5942().method_6340();
                companion.method_5988().method_20248(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
                level.method_8501(pos, desired);
                if (piece.secondPos() != null && piece.secondState() != null) {
                    level.method_8501(piece.secondPos(), piece.secondState().apply(block));
                }
                class_2498 sound = desired.method_26231();
                level.method_8396(null, pos, sound.method_10598(), class_3419.field_15245, sound.method_10597(), sound.method_10599());
                companion.method_6104(class_1268.field_5808);
                // One item is used per placed piece, even when the piece also sets a second block.
                stack.method_7934(1);
                companion.addXp(1);
                if (piece.requirement().key().equals("bed")) companion.setHouseNeedsBed(false);
                done();
                // A successful placement clears the deferral streak.
                deferred = 0;
                return false;
            }
            class_1309 nearby = companion.method_35057();
            // The in-the-way message is sent at most once every 200 ticks.
            if (nearby != null && nearby.method_5829().method_994(new class_238(pos))
                    && level.method_8510() - lastInTheWayMessage > 200) {
                companion.tellOwner(Lang.t("task.build.in_the_way"));
                lastInTheWayMessage = level.method_8510();
            }
            // A piece that cannot be placed now goes to the back. Once deferrals outnumber the
            // queued pieces, the companion walks to a point offset 3 blocks in x and z, then the
            // count restarts.
            remaining.addLast(remaining.poll());
            if (++deferred > remaining.size()) {
                companion.method_5942().method_6337(pos.method_10263() + 3.5, pos.method_10264(), pos.method_10260() + 3.5, 1);
                deferred = 0;
            }
            return false;
        }
        // Another block occupies the spot and must be broken first.
        companion.tickBreak(pos);
        return false;
    }

    // A piece placed with a tool (water and the like).
    private void useTool(CompanionEntity companion, BuildPiece piece, class_2680 current) {
        class_1937 level = companion.method_37908();
        class_2338 pos = piece.pos();
        // The tool piece's state function is applied to the block already at the spot.
        class_2680 desired = piece.state().apply(current.method_26204());
        boolean wantsWater = desired.method_27852(class_2246.field_10382);
        // Water counts as done only when the fluid there is a water source; other tool pieces only
        // need the block to match.
        boolean satisfied = wantsWater
                ? level.method_8316(pos).method_15771() && level.method_8316(pos).method_15767(class_3486.field_15517)
                : current.method_27852(desired.method_26204());
        if (satisfied || holdsItems(level, pos)) {
            done();
            return;
        }
        if (!walkInReach(companion, pos)) return;
        // Water is only placed where the spot passes the check; other tool pieces may also go over
        // blocks in the tag.
        if (current.method_45474() || !wantsWater && current.method_26164(class_3481.field_29822)) {
            companion.method_5942().method_6340();
            companion.method_5988().method_20248(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
            level.method_8501(pos, desired);
            level.method_8396(null, pos, wantsWater ? class_3417.field_14834 : class_3417.field_14846, class_3419.field_15245, 1, 1);
            companion.method_6104(class_1268.field_5808);
            companion.addXp(1);
            done();
            deferred = 0;
        } else {
            companion.tickBreak(pos);
        }
    }

    // One piece is done: move on to the next.
    private void done() {
        remaining.poll();
        stuckTicks = 0;
        underFeetSkips = 0;
    }

    private boolean walkInReach(CompanionEntity companion, class_2338 pos) {
        // Offsets from the block's centre on x and z.
        double dx = companion.method_23317() - pos.method_10263() - 0.5;
        double dz = companion.method_23321() - pos.method_10260() - 0.5;
        // Both limits must hold. For example, dx 4 and dz 3 give 7, which is above TREE_REACH, so
        // the companion keeps moving even when within 11 blocks.
        if (companion.method_33571().method_1025(class_243.method_24953(pos)) <= BUILD_REACH * BUILD_REACH
                && Math.abs(dx) + Math.abs(dz) <= TREE_REACH) return true;
        // A new move is issued only when navigation is idle, aimed at the target column at the
        // companion's own height.
        if (companion.method_5942().method_6357()) companion.moveNear(pos.method_33096(companion.method_31478()));
        return false;
    }

    private static boolean isBuildingBlock(class_1799 stack) {
        // Planks and four specific items are accepted outright.
        if (stack.method_31573(class_3489.field_15537) || stack.method_31574(class_1802.field_20412) || stack.method_31574(class_1802.field_29025) || stack.method_31574(class_1802.field_20391) || stack.method_31574(class_1802.field_8831)) return true;
        if (!(stack.method_7909() instanceof class_1747 blockItem)) return false;
        // Other block items qualify only when their block is not a class_2237 and their default
        // state passes both checks, and the item is not an ore, a storage block or in the last
        // tag.
        if (blockItem.method_7711() instanceof class_2237) return false;
        class_2680 state = blockItem.method_7711().method_9564();
        return state.method_26225() && state.method_51367()
                && !stack.method_31573(ConventionalItemTags.ORES) && !stack.method_31573(ConventionalItemTags.STORAGE_BLOCKS)
                && !stack.method_31573(class_3489.field_15539);
    }

    // The craft options that make planks.
    private static List<class_1792> planksOptions() {
        return BuildPiece.Requirement.tag("planks", Lang.t("resource.planks"), class_3489.field_15537).craftOptions();
    }

    public static class_5250 missingList(Map<BuildPiece.Requirement, Integer> missing) {
        // Joins entries as "count name" separated by commas, for example 5 planks and 2 glass give
        // "5 Planks, 2 Glass" (names as the requirements give them).
        class_5250 text = class_2561.method_43473();
        boolean first = true;
        for (Map.Entry<BuildPiece.Requirement, Integer> entry : missing.entrySet()) {
            if (!first) text.method_27693(", ");
            text.method_27693(entry.getValue() + " ").method_10852(entry.getKey().name());
            first = false;
        }
        return text;
    }

}
