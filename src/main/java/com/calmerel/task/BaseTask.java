package com.calmerel.task;

import com.calmerel.Lang;
import com.calmerel.entity.CompanionEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.tag.convention.v2.ConventionalItemTags;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1874;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2281;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2609;
import net.minecraft.class_2680;
import net.minecraft.class_2745;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3489;
import net.minecraft.class_3719;
import net.minecraft.class_3956;
import net.minecraft.class_9334;
import net.minecraft.class_9696;

/**
 * Keeps the base tidy: each round the companion walks back to its base, works the furnaces
 * inside the {@link #RADIUS} area, sorts the chests and barrels there, and bakes wheat it
 * carries into bread.
 *
 * <p>On its own it repeats rounds until dismissed; with {@linkplain #BaseTask(boolean)
 * oneRound} it tidies once and finishes.</p>
 */
public class BaseTask implements CompanionTask {
    /** Horizontal radius of the area the companion tidies inside. */
    public static final int RADIUS = 12;
    /** How far above the base's level the companion still looks for chests and furnaces. */
    private static final int ABOVE = 16;
    /** How far below the base's level it looks. */
    private static final int BELOW = 4;
    /** Pause between rounds, in ticks. */
    private static final int ROUND_PAUSE = 100;
    /** Pause between two containers, in ticks. */
    private static final int STEP_PAUSE = 10;
    /** After this many ticks without reaching the next container, it is let go of. */
    private static final int GIVE_UP_TICKS = 300;
    /** Wheat that stays in the chests when wheat is taken out for baking. */
    private static final int WHEAT_FOR_ANIMALS = 32;

    /**
     * Slot numbers used when reading and writing a furnace as a container; workFurnace relies on
     * input 0, fuel 1 and output 2.
     */
    private static final int FURNACE_INPUT = 0;
    private static final int FURNACE_FUEL = 1;
    private static final int FURNACE_OUTPUT = 2;

    /**
     * Positions left to visit this round, furnaces first and then chests. The head is the current
     * target, and only nextVisit removes it.
     */
    private final Deque<class_2338> visits = new ArrayDeque<>();
    /**
     * Chest and barrel positions from the last planRound. loadedChests reads them again on each
     * visit, so a chest broken since planning drops out.
     */
    private final List<class_2338> chests = new ArrayList<>();
    /** Recipe types of the furnaces found this round. */
    private final Set<class_3956<? extends class_1874>> furnaceTypes = new HashSet<>();
    /**
     * Ticks left to idle. It is set to STEP_PAUSE after each container and to ROUND_PAUSE between
     * rounds.
     */
    private int wait;
    /**
     * Ticks spent on the current target without reaching it. It is reset whenever the target
     * changes.
     */
    private int ticksOnTarget;
    /**
     * Set when the last visit of a round is polled. The next tick with an empty queue then ends or
     * pauses instead of planning straight away.
     */
    private boolean roundDone;
    /**
     * Keeps the empty-area message to once per task, however many rounds find nothing.
     */
    private boolean toldNothingThere;
    /**
     * Set on the first arrival and never cleared, so the arrival message is sent once per task.
     */
    private boolean arrived;
    /** Shared base trip. */
    private final GoHome goHome = new GoHome();
    private int smelted;
    private int baked;
    /** One round and done. */
    private final boolean oneRound;
    /** Extra items to keep in the inventory. */
    private Predicate<class_1799> alsoKeep = stack -> false;

    public BaseTask() {
        this(false);
    }

    public BaseTask(boolean oneRound) {
        this.oneRound = oneRound;
    }

    public boolean isOneRound() {
        return oneRound;
    }

    /**
     * Replaces any earlier predicate instead of adding to it, and returns this task for chaining.
     * workChest leaves stacks it matches in the inventory.
     */
    public BaseTask keeping(Predicate<class_1799> keep) {
        this.alsoKeep = keep;
        return this;
    }

    @Override
    public boolean showsProgress() {
        return false;
    }

    @Override
    public class_2561 describe() {
        return oneRound ? Lang.t("task.base.describe_deposit") : Lang.t("task.base.describe", smelted, baked);
    }

    @Override
    public boolean tick(CompanionEntity c) {
        class_2338 base = c.getBasePos();
        // Without a base the task ends on its first tick.
        if (base == null) {
            c.tellOwner(Lang.t("task.base.no_base"));
            return true;
        }
        if (wait > 0) {
            wait--;
            return false;
        }
        // An empty queue means a round has just ended or none is planned yet; roundDone tells the
        // two apart.
        if (visits.isEmpty()) {
            if (roundDone) {
                if (oneRound) {
                    return true;
                }
                // With roundDone cleared, the first empty-queue tick after the pause walks home
                // and plans again.
                roundDone = false;
                wait = ROUND_PAUSE;
                return false;
            }
            if (!goHome(c, base)) {
                return false;
            }
            // The area is scanned only after the companion is home, so the round covers the
            // containers present on arrival.
            planRound(c, base);
            if (visits.isEmpty()) {
                if (!toldNothingThere) {
                    c.tellOwner(Lang.t("task.base.nothing_there", RADIUS));
                    toldNothingThere = true;
                }
                if (oneRound) {
                    return true;
                }
                wait = ROUND_PAUSE;
                return false;
            }
        }

        class_2338 pos = visits.peek();
        class_1937 world = c.method_37908();
        // The block may have been broken or replaced since planning. Anything that is no longer a
        // container is skipped, with no pause.
        if (!(world.method_8321(pos) instanceof class_1263 target)) {
            nextVisit();
            return false;
        }
        if (!c.canReach(pos)) {
            // Pre-increment: with GIVE_UP_TICKS at 300, the target is dropped on the 301st tick it
            // stays out of reach.
            if (++ticksOnTarget > GIVE_UP_TICKS) {
                nextVisit();
            } else if (c.method_5942().method_6357()) {
                c.moveNear(pos);
            }
            return false;
        }

        c.method_5942().method_6340();
        // The +0.5 offsets aim at the block's centre rather than its corner.
        c.method_5988().method_20248(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
        c.method_6104(class_1268.field_5808);

        if (target instanceof class_2609 furnace) {
            // A furnace reserved by BaseFurnaceTask is left alone but still counts as visited and
            // still gets the step pause.
            if (!BaseFurnaceTask.isReserved(world, pos)) {
                workFurnace(c, furnace, recipeTypeOf(world.method_8320(pos)));
            }
        } else {
            // Bread is baked after sorting, so wheat just taken from this chest is baked on the
            // same visit.
            workChest(c, target);
            bakeBread(c);
        }
        target.method_5431();
        nextVisit();
        wait = STEP_PAUSE;
        return false;
    }

    private void nextVisit() {
        // Drops the current target whether it was worked, skipped or given up on.
        visits.poll();
        ticksOnTarget = 0;
        if (visits.isEmpty()) {
            roundDone = true;
        }
    }

    /**
     * Walks back to the base. Returns false while still on the road.
     */
    private boolean goHome(CompanionEntity c, class_2338 base) {
        if (!goHome.tick(c, base, RADIUS)) {
            return false;
        }
        if (!arrived) {
            arrived = true;
            // A single round arrives without announcing it.
            if (!oneRound) {
                c.tellOwner(Lang.t("task.base.arrived"));
            }
        }
        return true;
    }

    /**
     * Fills the queue for one round. chests and furnaceTypes are rebuilt here because isUsedUpHere
     * and loadedChests read them for the rest of the round.
     */
    private void planRound(CompanionEntity c, class_2338 base) {
        class_1937 world = c.method_37908();
        List<class_2338> furnaces = new ArrayList<>();
        chests.clear();
        furnaceTypes.clear();
        for (class_2338 pos : area(base)) {
            class_2586 be = world.method_8321(pos);
            if (be instanceof class_2609) {
                furnaces.add(pos.method_10062());
                // Collects every furnace kind present, so an item counts as smeltable if any of
                // them can cook it.
                furnaceTypes.add(recipeTypeOf(world.method_8320(pos)));
            } else if (be instanceof class_2595 || be instanceof class_3719) {
                chests.add(pos.method_10062());
            }
        }
        // Furnaces are visited before chests.
        visits.addAll(furnaces);
        visits.addAll(chests);
    }

    /**
     * Whether a block position is inside the companion's base area: the square
     * {@link #RADIUS} around the base, between {@link #BELOW} under its level and
     * {@link #ABOVE} above it.
     */
    public static boolean isInBase(class_2338 base, class_2338 pos) {
        // Example: with the base at y 64, levels 60 to 80 count, and x and z may differ by up to
        // 12 either way.
        int dy = pos.method_10264() - base.method_10264();
        return Math.abs(pos.method_10263() - base.method_10263()) <= RADIUS
                && Math.abs(pos.method_10260() - base.method_10260()) <= RADIUS
                && dy >= -BELOW && dy <= ABOVE;
    }

    /**
     * The area around the base block the companion looks in for chests and furnaces (see
     * {@link #isInBase}).
     */
    public static Iterable<class_2338> area(class_2338 base) {
        return class_2338.method_10097(
                base.method_10069(-RADIUS, -BELOW, -RADIUS),
                base.method_10069(RADIUS, ABOVE, RADIUS));
    }

    /**
     * The contents of every chest and barrel in the base area.
     */
    public static Map<class_1792, Integer> countItems(class_1937 world, class_2338 base) {
        // An area without chests or barrels gives an empty map.
        Map<class_1792, Integer> counts = new HashMap<>();
        for (class_2338 pos : area(base)) {
            class_2586 be = world.method_8321(pos);
            if (!(be instanceof class_2595) && !(be instanceof class_3719)) {
                continue;
            }
            class_1263 chest = (class_1263) be;
            for (int slot = 0; slot < chest.method_5439(); slot++) {
                class_1799 stack = chest.method_5438(slot);
                if (!stack.method_7960()) {
                    counts.merge(stack.method_7909(), stack.method_7947(), Integer::sum);
                }
            }
        }
        return counts;
    }

    /**
     * The chests and barrels in the area, counting each double chest once.
     */
    public static int countChests(class_1937 world, class_2338 base) {
        // Each barrel counts once. A chest counts unless its state carries the one chest-type
        // value skipped here, so the two halves of a double chest add one. A chest state without
        // that property still counts.
        int count = 0;
        for (class_2338 pos : area(base)) {
            class_2680 state = world.method_8320(pos);
            if (world.method_8321(pos) instanceof class_3719) {
                count++;
            } else if (world.method_8321(pos) instanceof class_2595) {
                if (!state.method_28498(class_2281.field_10770)
                        || state.method_11654(class_2281.field_10770) != class_2745.field_12571) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The smelting recipe a furnace (any of the three) cooks with. */
    private static class_3956<? extends class_1874> recipeTypeOf(class_2680 state) {
        // Any state other than the two checked falls back to the third recipe type, so the caller
        // must pass a furnace's state.
        if (state.method_27852(class_2246.field_16333)) {
            return class_3956.field_17547;
        }
        if (state.method_27852(class_2246.field_16334)) {
            return class_3956.field_17548;
        }
        return class_3956.field_17546;
    }

    /**
     * Takes the furnace's output into the inventory, loads what can be smelted into its input,
     * then adds fuel if there is input to burn.
     */
    private void workFurnace(CompanionEntity c, class_2609 furnace,
                             class_3956<? extends class_1874> type) {
        class_1263 inventory = c.getInventory();
        class_1937 world = c.method_37908();

        class_1799 output = furnace.method_5438(FURNACE_OUTPUT);
        if (!output.method_7960()) {
            int before = output.method_7947();
            // A copy is inserted and the slot is rewritten with what is left. Example: 20 in the
            // slot with room for 12 adds 12 to smelted and leaves 8.
            class_1799 remaining = insert(inventory, output.method_7972());
            furnace.method_5447(FURNACE_OUTPUT, remaining);
            smelted += before - remaining.method_7947();
            // Drops the experience stored for the collected output.
            if (world instanceof class_3218 server) {
                furnace.method_27354(server, c.method_19538());
            }
        }

        // Each stack that passes both tests is offered to the single input slot. After the first
        // one lands, only matching stacks add to it, so one kind is loaded per visit.
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960() && wantsSmelting(c, stack) && canSmelt(world, type, stack)) {
                moveIntoSlot(furnace, FURNACE_INPUT, stack);
            }
        }

        // Fuel goes in only when there is input to burn, so a furnace with nothing to cook is not
        // fuelled.
        if (!furnace.method_5438(FURNACE_INPUT).method_7960()) {
            class_1799 fuel = findFuel(c);
            if (!fuel.method_7960()) {
                moveIntoSlot(furnace, FURNACE_FUEL, fuel);
            }
        }
    }

    /** The best fuel on hand: preferred fuels first, then tagged wood or the listed item. */
    private static class_1799 findFuel(CompanionEntity c) {
        class_1799 fuel = c.findInInventory(BaseTask::isPreferredFuel);
        if (fuel.method_7960()) {
            fuel = c.findInInventory(stack -> stack.method_31573(class_3489.field_15537)
                    || stack.method_31574(class_1802.field_8600));
        }
        // The last tag is only burned when not smelting everything.
        if (fuel.method_7960() && !c.isSmeltingEverything()) {
            fuel = c.findInInventory(stack -> stack.method_31573(class_3489.field_15539));
        }
        return fuel;
    }

    /** Fuels used before any other. */
    private static boolean isPreferredFuel(class_1799 stack) {
        return stack.method_31574(class_1802.field_8713) || stack.method_31574(class_1802.field_8665)
                || stack.method_31574(class_1802.field_8797);
    }

    /** Raw materials, ores and food are smelted; with smelt-everything, any stack. */
    private static boolean wantsSmelting(CompanionEntity c, class_1799 stack) {
        // Preferred fuels go into the fuel slot, never the input.
        if (isPreferredFuel(stack)) {
            return false;
        }
        // With smelt-everything the recipe test is the only gate.
        if (c.isSmeltingEverything()) {
            return true;
        }
        return stack.method_31573(ConventionalItemTags.RAW_MATERIALS)
                || stack.method_31573(ConventionalItemTags.ORES)
                || stack.method_57826(class_9334.field_50075);
    }

    private static boolean canSmelt(class_1937 world,
                                    class_3956<? extends class_1874> type,
                                    class_1799 stack) {
        // Asks for a recipe of this furnace type whose input is this stack alone.
        return world.method_8433()
                .method_8132(type, new class_9696(stack), world)
                .isPresent();
    }

    /**
     * Items the companion keeps carrying: its job items and what the base itself uses up.
     */
    private boolean isKept(CompanionEntity c, class_1799 stack) {
        return isJobItem(c, stack) || isUsedUpHere(c, stack);
    }

    /**
     * Items the job carries around.
     */
    private static boolean isJobItem(CompanionEntity c, class_1799 stack) {
        // Every other job keeps no job items here. A miner's bridge blocks are handled in
        // workChest.
        return switch (c.getJob()) {
            case FARMER -> isSeed(stack);
            case RANCHER -> isAnimalFood(stack);
            case LUMBERJACK -> stack.method_31573(class_3489.field_15528);
            default -> false;
        };
    }

    /**
     * Items the base itself consumes: wheat while bread is baked, and fuel or smeltable
     * items when there are furnaces that can use them.
     */
    private boolean isUsedUpHere(CompanionEntity c, class_1799 stack) {
        // Wheat is settled before the furnace check, so it is kept for baking even in a base
        // without furnaces.
        if (stack.method_31574(class_1802.field_8861)) {
            return bakesBread(c);
        }
        if (furnaceTypes.isEmpty()) {
            return false;
        }
        if (isPreferredFuel(stack)) {
            return true;
        }
        if (!wantsSmelting(c, stack)) {
            return false;
        }
        for (class_3956<? extends class_1874> type : furnaceTypes) {
            if (canSmelt(c.method_37908(), type, stack)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isSeed(class_1799 stack) {
        return stack.method_7909() instanceof class_1747 blockItem
                && blockItem.method_7711() instanceof class_2302;
    }

    /** Every food the companion feeds its animals with. */
    private static boolean isAnimalFood(class_1799 stack) {
        return stack.method_31574(class_1802.field_8861) || stack.method_31574(class_1802.field_8179)
                || stack.method_31574(class_1802.field_8567) || stack.method_31574(class_1802.field_8186)
                || stack.method_31574(class_1802.field_8317) || stack.method_31574(class_1802.field_8309)
                || stack.method_31574(class_1802.field_46250) || stack.method_31574(class_1802.field_46249);
    }

    /**
     * Whether wheat is baked into bread: not on a single round and not by a rancher.
     */
    private boolean bakesBread(CompanionEntity c) {
        return !oneRound && c.getJob() != Job.RANCHER;
    }

    /**
     * Bakes the wheat carried into bread, three wheat per bread.
     */
    private void bakeBread(CompanionEntity c) {
        if (!bakesBread(c)) {
            return;
        }
        int wheat = CompanionCrafter.count(c, stack -> stack.method_31574(class_1802.field_8861));
        // Needs at least three wheat. Example: 10 wheat asks for 3 bread, leaving 1.
        if (wheat < 3) {
            return;
        }
        int baked = CompanionCrafter.craft(c, class_1802.field_8229, wheat / 3);
        if (baked > 0) {
            this.baked += baked;
            c.method_5783(class_3417.field_17618, 0.6f, 1.2f);
        }
    }

    /**
     * Sorts one chest. Kept items are taken from it; other items are taken only when another
     * chest stores more of them. Then the inventory's items whose best chest is this one are
     * put into it.
     */
    private void workChest(CompanionEntity c, class_1263 chest) {
        class_1263 inventory = c.getInventory();
        List<class_1263> allChests = loadedChests(c.method_37908());

        for (int slot = 0; slot < chest.method_5439(); slot++) {
            class_1799 stack = chest.method_5438(slot);
            if (stack.method_7960()) {
                continue;
            }
            boolean keep = isKept(c, stack);
            // A kept item is always taken if the base uses it up. Otherwise it is taken only while
            // the inventory holds less than one full stack of it.
            boolean take = keep && (isUsedUpHere(c, stack)
                    || count(inventory, stack.method_7909()) < stack.method_7914());
            // Wheat for baking is only taken while enough stays in the chests.
            if (take && stack.method_31574(class_1802.field_8861) && isUsedUpHere(c, stack) && !isJobItem(c, stack)
                    && countAll(allChests, class_1802.field_8861) - stack.method_7947() < WHEAT_FOR_ANIMALS) {
                // Example: 40 wheat across the chests and 10 in this slot would leave 30, under
                // 32, so this slot stays.
                take = false;
            }
            // Everything that is not kept is taken to move it to the chest that holds more of it.
            if (!keep) {
                // For items that are not kept, this overrides the result above. They leave only
                // for a different chest that holds strictly more, so equal counts stay put.
                class_1263 best = bestChestFor(stack, allChests);
                take = best != null && best != chest
                        && count(best, stack.method_7909()) > count(chest, stack.method_7909());
            }
            if (take) {
                // Whatever does not fit into the inventory is written back to the slot.
                chest.method_5447(slot, insert(inventory, stack));
            }
        }

        // One stack of each job item stays in the inventory; the rest is filed.
        boolean keptBridgeBlocks = false;
        // add is true only for the first stack of an item, so only that stack skips filing and
        // later stacks of the same job item are filed.
        Set<class_1792> keptJobItems = new HashSet<>();
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7960() || isUsedUpHere(c, stack) || alsoKeep.test(stack)
                    || isJobItem(c, stack) && keptJobItems.add(stack.method_7909())) {
                continue;
            }
            // A miner keeps one stack of bridge blocks.
            if (!keptBridgeBlocks && c.getJob() == Job.MINER && MineTask.isBridgeBlock(stack)) {
                keptBridgeBlocks = true;
                continue;
            }
            // Only items whose best chest is this one are stored here; the rest wait for the visit
            // to their own chest.
            if (bestChestFor(stack, allChests) == chest) {
                inventory.method_5447(i, insert(chest, stack));
            }
        }
    }

    /**
     * The containers still present at the positions found this round.
     */
    private List<class_1263> loadedChests(class_1937 world) {
        List<class_1263> result = new ArrayList<>();
        for (class_2338 pos : chests) {
            if (world.method_8321(pos) instanceof class_1263 chest) {
                result.add(chest);
            }
        }
        return result;
    }

    /**
     * Where this stack goes: the chest that already stores the most of it, provided it has
     * room; otherwise any chest with an empty slot. Null if there is no chest for it.
     */
    private static class_1263 bestChestFor(class_1799 stack, List<class_1263> chests) {
        class_1263 best = null;
        // Starting at 0 means only chests that already hold the item compete. A tie keeps the
        // earlier chest in round order.
        int bestCount = 0;
        for (class_1263 chest : chests) {
            int count = count(chest, stack.method_7909());
            if (count > bestCount && hasRoom(chest, stack)) {
                best = chest;
                bestCount = count;
            }
        }
        if (best != null) {
            return best;
        }
        // Nothing stores it yet: the first chest with free room files it.
        for (class_1263 chest : chests) {
            if (hasEmptySlot(chest)) {
                return chest;
            }
        }
        return null;
    }

    private static int countAll(List<class_1263> chests, class_1792 item) {
        int total = 0;
        for (class_1263 chest : chests) {
            total += count(chest, item);
        }
        return total;
    }

    /**
     * Counts exact item matches across all slots; an empty container gives 0.
     */
    private static int count(class_1263 inventory, class_1792 item) {
        int count = 0;
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_31574(item)) {
                count += stack.method_7947();
            }
        }
        return count;
    }

    private static boolean hasEmptySlot(class_1263 inventory) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (inventory.method_5438(i).method_7960()) {
                return true;
            }
        }
        return false;
    }

    /** Whether the container has an empty slot or a matching stack that is not full. */
    private static boolean hasRoom(class_1263 inventory, class_1799 stack) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 existing = inventory.method_5438(i);
            // && binds tighter than ||: the slot is empty, or it holds the same item with room
            // left.
            if (existing.method_7960() || class_1799.method_31577(existing, stack)
                    && existing.method_7947() < maxCount(inventory, existing)) {
                return true;
            }
        }
        return false;
    }

    private static int maxCount(class_1263 inventory, class_1799 stack) {
        // Example: a container limit of 64 and an item that stacks to 16 gives 16.
        return Math.min(inventory.method_5444(), stack.method_7914());
    }

    /**
     * Files the stack into the container: first into its existing stacks, then into empty
     * slots. Returns what did not fit.
     */
    private static class_1799 insert(class_1263 inventory, class_1799 stack) {
        // The first pass tops up existing stacks and the second fills empty slots, so partly full
        // stacks are filled before new slots are opened.
        for (int i = 0; i < inventory.method_5439() && !stack.method_7960(); i++) {
            class_1799 existing = inventory.method_5438(i);
            if (!existing.method_7960() && class_1799.method_31577(existing, stack)) {
                int moved = Math.min(stack.method_7947(), maxCount(inventory, existing) - existing.method_7947());
                if (moved > 0) {
                    existing.method_7933(moved);
                    stack.method_7934(moved);
                }
            }
        }
        for (int i = 0; i < inventory.method_5439() && !stack.method_7960(); i++) {
            // Only empty slots where method_5437 allows the stack are used.
            if (inventory.method_5438(i).method_7960() && inventory.method_5437(i, stack)) {
                int moved = Math.min(stack.method_7947(), maxCount(inventory, stack));
                // At most one slot's worth per empty slot. Example: 100 of an item that stacks to
                // 64 fills two slots, 64 and 36.
                inventory.method_5447(i, stack.method_7971(moved));
            }
        }
        inventory.method_5431();
        // Callers store the return value back into the slot the stack came from.
        return stack.method_7960() ? class_1799.field_8037 : stack;
    }

    /** Moves as much of the source as fits into one slot of the target. */
    private static void moveIntoSlot(class_1263 target, int slot, class_1799 source) {
        // A different item already in the slot blocks the move. The source keeps whatever is not
        // moved.
        class_1799 existing = target.method_5438(slot);
        if (existing.method_7960()) {
            target.method_5447(slot, source.method_7971(Math.min(source.method_7947(), maxCount(target, source))));
        } else if (class_1799.method_31577(existing, source)) {
            int moved = Math.min(source.method_7947(), maxCount(target, existing) - existing.method_7947());
            if (moved > 0) {
                existing.method_7933(moved);
                source.method_7934(moved);
            }
        }
    }
}
