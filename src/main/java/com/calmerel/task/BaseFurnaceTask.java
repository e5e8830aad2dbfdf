package com.calmerel.task;

import com.calmerel.Lang;
import com.calmerel.entity.CompanionEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3489;
import net.minecraft.class_3866;
import net.minecraft.class_4208;

/**
 * Companion smelts at the base: goes from furnace to furnace, fills the input slot from its
 * inventory, keeps the fuel slot supplied and empties the output, until the requested amount
 * has been made.
 */
public class BaseFurnaceTask implements CompanionTask {
    /**
     * Furnace slot indices for input, fuel and output.
     */
    private static final int INPUT = 0;
    private static final int FUEL = 1;
    private static final int OUTPUT = 2;
    /**
     * Pause after each full lap of the furnaces before starting the next.
     */
    private static final int PAUSE_TICKS = 40;
    /**
     * Ticks spent failing to reach one furnace before skipping to the next.
     */
    private static final int GIVE_UP_TICKS = 200;
    /**
     * Ticks with no change in progress before the whole task ends. At 20 ticks a second this is
     * one minute.
     */
    private static final int STALL_TICKS = 1200;

    /** How long a furnace counts as reserved after a companion last worked it. */
    private static final long RESERVED_TICKS = 600;

    /** World time at which a companion last worked each furnace. */
    private static final Map<class_4208, Long> RESERVED = new HashMap<>();

    /**
     * Reserved only if worked less than RESERVED_TICKS ago. A stored time ahead of the current
     * world time counts as free.
     */
    public static boolean isReserved(class_1937 world, class_2338 pos) {
        // The key holds the dimension as well as the position, so equal positions in different
        // dimensions stay separate.
        Long last = RESERVED.get(class_4208.method_19443(world.method_27983(), pos));
        long now = world.method_8510();
        return last != null && last <= now && now - last < RESERVED_TICKS;
    }

    private final Predicate<class_1799> input;
    private final class_1792 output;
    private final int amount;
    private final GoHome goHome = new GoHome();
    private List<class_2338> furnaces;
    private int next;
    private int wait;
    private int ticksOnFurnace;
    private int made;
    private int stallTicks;
    /**
     * Starts at -1 so the first progress value computed normally resets the stall counter.
     */
    private int lastProgress = -1;

    public BaseFurnaceTask(Predicate<class_1799> input, class_1792 output, int amount) {
        this.input = input;
        this.output = output;
        this.amount = amount;
    }

    /** Whether the base area holds at least one furnace. */
    public static boolean baseHasFurnace(CompanionEntity c) {
        return c.getBasePos() != null && !findFurnaces(c.method_37908(), c.getBasePos()).isEmpty();
    }

    private static List<class_2338> findFurnaces(class_1937 world, class_2338 base) {
        List<class_2338> result = new ArrayList<>();
        for (class_2338 pos : BaseTask.area(base)) {
            if (world.method_8321(pos) instanceof class_3866) {
                result.add(pos.method_10062());
            }
        }
        return result;
    }

    public int made() {
        return made;
    }

    @Override
    public class_2561 describe() {
        return Lang.t("task.base_furnace.describe", output.method_7848(), made, amount);
    }

    @Override
    public boolean tick(CompanionEntity c) {
        class_2338 base = c.getBasePos();
        if (base == null) return true;
        // Returns false (keep running) until goHome reports the companion is back within
        // BaseTask.RADIUS of the base.
        if (!goHome.tick(c, base, BaseTask.RADIUS)) return false;

        // The base is scanned once per task. Later-placed furnaces are not added, and removed ones
        // are skipped on reaching them.
        if (furnaces == null) furnaces = findFurnaces(c.method_37908(), base);
        if (furnaces.isEmpty() || made >= this.amount) return true;

        // Give up only when nothing has changed for STALL_TICKS, not after a fixed time.
        int progress = made * 1000 + waitingInFurnaces(c);
        if (progress != lastProgress) {
            lastProgress = progress;
            stallTicks = 0;
        } else if (++stallTicks > STALL_TICKS) {
            return true;
        }

        if (wait > 0) {
            wait--;
            return false;
        }
        // next always stays in range because next() wraps it by the list size.
        class_2338 pos = furnaces.get(next);
        if (!(c.method_37908().method_8321(pos) instanceof class_3866 furnace)) {
            next(); // no furnace there any more
            return false;
        }
        if (!c.canReach(pos)) {
            if (++ticksOnFurnace > GIVE_UP_TICKS) {
                next();
            } else if (c.method_5942().method_6357()) {
                c.moveNear(pos);
            }
            return false;
        }

        // Stops moving, faces the furnace centre and swings, then stamps the furnace as reserved
        // at the current world time.
        c.method_5942().method_6340();
        c.method_5988().method_20248(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
        c.method_6104(class_1268.field_5808);
        RESERVED.put(class_4208.method_19443(c.method_37908().method_27983(), pos),
                c.method_37908().method_8510());
        work(c, furnace);
        // Slots were edited directly, so the furnace is marked changed.
        furnace.method_5431();
        next();
        // next wraps to 0 after the last furnace, which completes one lap.
        if (next == 0) {
            if (nothingLeft(c)) return true; // lap around with nothing half-done: done
            wait = PAUSE_TICKS;
        }
        return false;
    }

    private void next() {
        // Wraps to the first furnace. The list is never empty here, since tick returns before on
        // an empty list.
        next = (next + 1) % furnaces.size();
        ticksOnFurnace = 0;
    }

    private void work(CompanionEntity c, class_3866 furnace) {
        class_1799 done = furnace.method_5438(OUTPUT);
        // Output moves into the companion's inventory, and what doesn't fit stays in the furnace.
        // For example, 10 in output with 3 left over adds 7 to made.
        if (done.method_31574(output)) {
            int count = done.method_7947();
            class_1799 leftover = c.getInventory().method_5491(done.method_7972());
            furnace.method_5447(OUTPUT, leftover);
            made += count - leftover.method_7947();
        }
        class_1799 in = furnace.method_5438(INPUT);
        // Load only as much input as is still owed, counting what already waits in the furnaces.
        int stillNeeded = this.amount - made - waitingInFurnaces(c);
        if (stillNeeded > 0 && (in.method_7960() || input.test(in))) {
            class_1799 mine = c.findInInventory(input);
            if (!mine.method_7960()) {
                // An empty slot takes a full stack, otherwise only the room left. For example, 40
                // in a 64 stack leaves 24.
                int space = in.method_7960() ? mine.method_7914() : in.method_7914() - in.method_7947();
                // Moves the smallest of free space, what is still owed and what the companion
                // holds.
                int move = Math.min(Math.min(space, stillNeeded), mine.method_7947());
                // Tops up only a stack that matches. A different item in the input slot is left
                // alone.
                if (move > 0 && (in.method_7960() || class_1799.method_31577(in, mine))) {
                    if (in.method_7960()) {
                        furnace.method_5447(INPUT, mine.method_7971(move));
                    } else {
                        in.method_7933(move);
                        mine.method_7934(move);
                    }
                }
            }
        }
        // Fuel goes in one item at a time, and only while the fuel slot is empty and matching
        // input is loaded.
        if (furnace.method_5438(FUEL).method_7960() && input.test(furnace.method_5438(INPUT))) {
            class_1799 fuel = findFuel(c);
            if (!fuel.method_7960()) {
                if (fuel.method_31574(output)) made--; // output burnt as fuel no longer counts as made
                furnace.method_5447(FUEL, fuel.method_7971(1));
            }
        }
    }

    /** Coal first, then charcoal, then wood. */
    private class_1799 findFuel(CompanionEntity c) {
        class_1799 fuel = c.findInInventory(s -> s.method_31574(class_1802.field_8713));
        if (fuel.method_7960()) fuel = c.findInInventory(s -> s.method_31574(class_1802.field_8665));
        if (fuel.method_7960()) fuel = c.findInInventory(s -> s.method_31573(class_3489.field_15537));
        if (fuel.method_7960()) fuel = c.findInInventory(s -> s.method_31573(class_3489.field_23212));
        return fuel;
    }

    /** Items currently sitting in base furnaces, waiting to be smelted. */
    private int waitingInFurnaces(CompanionEntity c) {
        int waiting = 0;
        for (class_2338 pos : furnaces) {
            if (c.method_37908().method_8321(pos) instanceof class_3866 furnace
                    && input.test(furnace.method_5438(INPUT))) {
                waiting += furnace.method_5438(INPUT).method_7947();
            }
        }
        return waiting;
    }

    /** A full lap with nothing to smelt and nothing to pick up. */
    private boolean nothingLeft(CompanionEntity c) {
        if (!c.findInInventory(input).method_7960()) return false; // refill first
        // Any matching input or finished output still in a furnace keeps the task going another
        // lap.
        for (class_2338 pos : furnaces) {
            if (c.method_37908().method_8321(pos) instanceof class_3866 furnace
                    && (input.test(furnace.method_5438(INPUT)) || furnace.method_5438(OUTPUT).method_31574(output))) {
                return false;
            }
        }
        return true;
    }
}
