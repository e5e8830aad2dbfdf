/*
 * Builds a list of wants, each a stack predicate with a remaining count, and meets them from
 * class_2595 and class_3719 block entities in BaseTask.area around the base. The first tick queues
 * only containers holding something still wanted; later ticks walk to the queue head, teleporting
 * to the base when far away or, once per task, when stuck, then move matching stacks into the
 * companion's inventory until each count is used up or the inventory fills. The task ends when the
 * base is unset, no container qualifies, or the queue empties, and reports what was taken.
 */
package com.calmerel.task;

import com.calmerel.Lang;
import com.calmerel.entity.CompanionEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_1860;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3719;
import net.minecraft.class_3956;
import net.minecraft.class_8786;

/**
 * Walks to the chests and barrels of the base and takes out items the
 * companion needs: materials for missing build pieces, or food.
 * Everything fetched lands in the companion's inventory.
 */
public class FetchFromBaseTask implements CompanionTask {
    private static final int GIVE_UP_TICKS = 300;
    /**
     * The square root of method_10262 between companion and chest is compared with this value.
     */
    private static final double TELEPORT_DISTANCE = 48.0;
    // Fuel taken along when some material has to be smelted.
    private static final int FUEL = 8;

    /**
     * left drops as items move; a want at zero no longer matches in wantFor.
     */
    private static final class Want {
        final Predicate<class_1799> matches;
        int left;

        Want(Predicate<class_1799> matches, int left) {
            this.matches = matches;
            this.left = left;
        }
    }

    /**
     * Order matters: wantFor returns the first matching want with items left, so earlier wants win
     * when predicates overlap, e.g. a piece's own want before its materials want.
     */
    private final List<Want> wants = new ArrayList<>();
    private final Deque<class_2338> chests = new ArrayDeque<>();
    private class_2561 intro = Lang.t("task.fetch.intro_build");
    /**
     * Chests are scanned once, on the first tick, so the queue reflects the contents at that
     * moment.
     */
    private boolean planned;
    private int ticksOnTarget;
    /**
     * Never reset, so the home teleport for an unreachable chest happens at most once in the whole
     * task, not once per chest.
     */
    private boolean jumpedHome;
    private boolean food;
    /**
     * Sum of items actually moved into the inventory across all chests.
     */
    private int taken;

    /**
     * Used by the factories, which fill wants and intro themselves.
     */
    private FetchFromBaseTask() {
    }

    /** Fetch one kind of wanted item. */
    public static FetchFromBaseTask of(Predicate<class_1799> wanted, int count, class_2561 intro) {
        FetchFromBaseTask task = new FetchFromBaseTask();
        task.wants.add(new Want(wanted, count));
        task.intro = intro;
        return task;
    }

    /** Fetches good food, whatever kind the base happens to have. */
    public static FetchFromBaseTask food(int count) {
        FetchFromBaseTask task = new FetchFromBaseTask();
        task.wants.add(new Want(CompanionEntity::isGoodFood, count));
        task.intro = Lang.t("task.fetch.intro_food");
        task.food = true;
        return task;
    }

    /** How many items this fetch actually brought home. */
    public int taken() {
        return taken;
    }

    /** True for food fetches. */
    public boolean isFood() {
        return food;
    }

    /**
     * Wants for missing build pieces: the pieces themselves, the materials
     * of their crafting and smelting recipes, and fuel if anything needs
     * smelting.
     */
    public FetchFromBaseTask(class_1937 world, Map<BuildPiece.Requirement, Integer> missing) {
        // For each missing requirement this adds a want for the pieces and one combined want for
        // all recipe materials with the same count: 12 missing pieces whose recipes use A and B
        // give "12 pieces" and "12 of A or B together".
        boolean smelting = false;
        for (Map.Entry<BuildPiece.Requirement, Integer> entry : missing.entrySet()) {
            BuildPiece.Requirement requirement = entry.getKey();
            int count = entry.getValue();
            wants.add(new Want(requirement.matches(), count));
            // One set per requirement, shared by all its craft options, so a material reached
            // through two options is listed once.
            Set<class_1792> materials = new HashSet<>();
            for (class_1792 option : requirement.craftOptions()) {
                smelting |= addMaterials(world, option, materials, 0);
            }
            if (!materials.isEmpty()) {
                wants.add(new Want(stack -> materials.contains(stack.method_7909()), count));
            }
        }
        // One fuel want for FUEL items matching field_8713 or field_8665, added once however many
        // requirements need smelting.
        if (smelting) {
            wants.add(new Want(stack -> stack.method_31574(class_1802.field_8713)
                    || stack.method_31574(class_1802.field_8665), FUEL));
        }
    }

    /**
     * Scans every recipe of type field_17545 or field_17546 whose result matches item and adds
     * each ingredient option other than item itself. Only newly added materials recurse, so depths
     * 0 and 1 are explored and depth 2 returns false at once. The result is true if any matching
     * field_17546 recipe was met at either depth.
     */
    private static boolean addMaterials(class_1937 world, class_1792 item, Set<class_1792> materials, int depth) {
        if (depth > 1) {
            return false;
        }
        boolean smelting = false;
        for (class_8786<?> entry : world.method_8433().method_8126()) {
            class_1860<?> recipe = entry.comp_1933();
            boolean isSmelting = recipe.method_17716() == class_3956.field_17546;
            if (recipe.method_17716() != class_3956.field_17545 && !isSmelting) {
                continue;
            }
            if (!recipe.method_8110(world.method_30349()).method_31574(item)) {
                continue;
            }
            smelting |= isSmelting;
            for (class_1856 ingredient : recipe.method_8117()) {
                for (class_1799 option : ingredient.method_8105()) {
                    // materials.add returning false for a known item stops the same item being
                    // expanded twice and keeps recipe cycles from looping.
                    if (!option.method_31574(item) && materials.add(option.method_7909())) {
                        smelting |= addMaterials(world, option.method_7909(), materials, depth + 1);
                    }
                }
            }
        }
        return smelting;
    }

    /** How many of these items the base chests could give the companion. */
    public int usefulInBase(CompanionEntity c) {
        // Reads chests without changing any want: each want counts matches until found reaches
        // left, then is capped, so left 10 with chests of 6 and 8 gives min(14, 10) = 10.
        class_2338 base = c.getBasePos();
        if (base == null) {
            return 0;
        }
        class_1937 world = c.method_37908();
        List<class_1263> inventories = new ArrayList<>();
        for (class_2338 pos : BaseTask.area(base)) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof class_2595 || blockEntity instanceof class_3719) {
                inventories.add((class_1263) blockEntity);
            }
        }
        int useful = 0;
        for (Want want : wants) {
            int found = 0;
            for (class_1263 chest : inventories) {
                // Once found reaches want.left, the loops over later chests stop at once.
                for (int i = 0; i < chest.method_5439() && found < want.left; i++) {
                    class_1799 stack = chest.method_5438(i);
                    if (!stack.method_7960() && want.matches.test(stack)) {
                        found += stack.method_7947();
                    }
                }
            }
            useful += Math.min(found, want.left);
        }
        return useful;
    }

    @Override
    public class_2561 describe() {
        return Lang.t("task.fetch.describe");
    }

    @Override
    public boolean tick(CompanionEntity c) {
        class_2338 base = c.getBasePos();
        if (base == null) {
            // Without a base there is nothing to fetch and the task ends at once.
            return true;
        }
        if (!planned) {
            planned = true;
            findChests(c.method_37908(), base);
            // No qualifying container ends the task before the intro is said.
            if (chests.isEmpty()) {
                return true;
            }
            c.tellOwner(intro);
        }
        if (chests.isEmpty()) {
            // A full inventory is mentioned only when nothing was taken; otherwise the task ends
            // silently.
            if (taken > 0) {
                c.tellOwner(Lang.t("task.fetch.found", taken));
            } else if (c.freeSlots() == 0) {
                c.tellOwner(Lang.t("task.fetch.bag_full"));
            }
            return true;
        }
        class_2338 pos = chests.peek();
        class_1937 world = c.method_37908();
        // A block entity that vanished or is no longer an inventory skips that chest.
        if (!(world.method_8321(pos) instanceof class_1263 chest)) {
            nextChest();
            return false;
        }
        // While far away the companion teleports to the base and returns; the next tick carries on
        // from there.
        if (Math.sqrt(c.method_24515().method_10262(pos)) > TELEPORT_DISTANCE) {
            c.method_5942().method_6340();
            c.method_6082(base.method_10263() + 0.5, base.method_10264(), base.method_10260() + 0.5, true);
            return false;
        }
        if (!c.canReach(pos)) {
            // Only unreachable ticks count: the first time past 300 triggers the single home
            // teleport with the count reset, a later overrun skips the chest, and otherwise it
            // re-paths when method_6357 reports true.
            if (++ticksOnTarget > GIVE_UP_TICKS && !jumpedHome) {
                jumpedHome = true;
                ticksOnTarget = 0;
                c.method_5942().method_6340();
                c.method_6082(base.method_10263() + 0.5, base.method_10264(), base.method_10260() + 0.5, true);
            } else if (ticksOnTarget > GIVE_UP_TICKS) {
                nextChest();
            } else if (c.method_5942().method_6357()) {
                c.moveNear(pos);
            }
            return false;
        }
        c.method_5942().method_6340();
        c.method_5988().method_20248(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
        c.method_6104(class_1268.field_5808);
        world.method_8396(null, pos, class_3417.field_14982, class_3419.field_15245, 0.5F, 1.0F);
        takeFrom(c, chest);
        chest.method_5431();
        // Each chest is visited once, whether or not every want was filled from it.
        nextChest();
        return false;
    }

    private void nextChest() {
        chests.poll();
        ticksOnTarget = 0;
    }

    private void findChests(class_1937 world, class_2338 base) {
        for (class_2338 pos : BaseTask.area(base)) {
            class_2586 blockEntity = world.method_8321(pos);
            // Only containers holding at least one stack that some want still matches are queued.
            if ((blockEntity instanceof class_2595 || blockEntity instanceof class_3719)
                    && hasWanted((class_1263) blockEntity)) {
                chests.add(pos.method_10062());
            }
        }
    }

    private boolean hasWanted(class_1263 chest) {
        for (int i = 0; i < chest.method_5439(); i++) {
            if (wantFor(chest.method_5438(i)) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for empty stacks and when no want with items left matches.
     */
    private Want wantFor(class_1799 stack) {
        if (stack.method_7960()) {
            return null;
        }
        for (Want want : wants) {
            if (want.left > 0 && want.matches.test(stack)) {
                return want;
            }
        }
        return null;
    }

    /**
     * Each slot gives up to min(left, count) items at a time; after each move wantFor is asked
     * again, so one stack can feed several wants. With 20 matching items and wants at 5 and 30,
     * the first takes 5 and the second the other 15. If the inventory accepts only 3 of 5, left
     * and taken rise by 3, the 2 go back into the slot and the whole transfer stops.
     */
    private void takeFrom(CompanionEntity c, class_1263 chest) {
        for (int i = 0; i < chest.method_5439(); i++) {
            class_1799 stack = chest.method_5438(i);
            Want want = wantFor(stack);
            while (want != null && !stack.method_7960()) {
                class_1799 moving = stack.method_7971(Math.min(want.left, stack.method_7947()));
                int amount = moving.method_7947();
                class_1799 leftover = c.getInventory().method_5491(moving);
                int moved = amount - leftover.method_7947();
                want.left -= moved;
                taken += moved;
                if (!leftover.method_7960()) {
                    stack.method_7933(leftover.method_7947());
                    return;
                }
                want = wantFor(stack);
            }
        }
    }
}
