/*
 * Produces `amount` charcoal by running a queue of sub-tasks. While the queue has steps, each tick
 * runs only its head until that step reports it is done. When the queue is empty, the task checks
 * progress, then either queues one fetch of logs from the base or plans a new round of mining and
 * smelting, up to MAX_ROUNDS rounds. Progress is `madeBefore` plus the live count of the current
 * smelting task, read through `smeltingMade`.
 */
package com.calmerel.task;

import com.calmerel.Lang;
import com.calmerel.entity.CompanionEntity;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.IntSupplier;
import java.util.function.Predicate;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2561;
import net.minecraft.class_3481;
import net.minecraft.class_3489;

// Makes charcoal from logs.
public class CharcoalTask implements CompanionTask {
    /**
     * Planning a round beyond this many ends the task with a give-up message.
     */
    private static final int MAX_ROUNDS = 3;
    /**
     * Cobblestone gathered when no furnace item is carried.
     */
    private static final int COBBLESTONE_FOR_FURNACE = 8;

    private static final Predicate<class_1799> LOGS = stack -> stack.method_31573(class_3489.field_23212);

    private final int amount;
    private final Deque<CompanionTask> steps = new ArrayDeque<>();
    /**
     * Charcoal from smelting tasks that earlier rounds have already replaced.
     */
    private int madeBefore;
    private CompanionTask smelting;
    /**
     * Reads the count of the current smelting task; it returns 0 until the first round is planned.
     */
    private IntSupplier smeltingMade = () -> 0;
    private int rounds;
    /**
     * Allows at most one fetch from the base before each round; it is cleared when a round is
     * planned.
     */
    private boolean fetched;

    public CharcoalTask(int amount) {
        this.amount = amount;
    }

    private int made() {
        return madeBefore + smeltingMade.getAsInt();
    }

    @Override
    public class_2561 describe() {
        CompanionTask step = steps.peek();
        // While a gathering step is at the head, that step's own description is shown instead of
        // the charcoal count.
        if (step != null && step != smelting) return Lang.t("task.charcoal.describe_gathering", step.describe());
        return Lang.t("task.charcoal.describe", made(), amount);
    }

    @Override
    public boolean tick(CompanionEntity companion) {
        if (!steps.isEmpty()) {
            if (steps.peek().tick(companion)) {
                steps.poll();
                // A finished step may have left a block half-broken, so breaking is stopped before
                // the next step starts.
                companion.stopBreaking();
            }
            return false;
        }
        if (made() >= amount) {
            companion.tellOwner(Lang.t("task.charcoal.done", made()));
            return true;
        }
        if (!fetched && companion.getBasePos() != null && logsMissing(companion) > 0) {
            fetched = true;
            steps.add(FetchFromBaseTask.of(LOGS, logsMissing(companion), Lang.t("task.charcoal.fetch_intro")));
            return false;
        }
        fetched = false;
        // Rounds are counted as they are planned, so a fourth round is never started.
        if (++rounds > MAX_ROUNDS) {
            companion.tellOwner(Lang.t("task.charcoal.gave_up", made()));
            return true;
        }
        planRound(companion);
        return false;
    }

    // The logs missing from the inventory for the charcoal still to make, plus a spare
    // (toMake / 7 + 1).
    private int logsMissing(CompanionEntity companion) {
        int toMake = amount - made();
        // For example, amount 20 with 6 made gives toMake 14, so 14 + 2 + 1 = 17 logs are needed,
        // minus those already carried.
        return toMake + toMake / 7 + 1 - CompanionCrafter.count(companion, LOGS);
    }

    // Adds the steps: mine the missing logs, then smelt in the base furnaces if there are any,
    // otherwise in a carried furnace (mining stone for it first).
    private void planRound(CompanionEntity companion) {
        int logsMissing = logsMissing(companion);
        // Output of the previous smelting task is folded in before `smeltingMade` is pointed at a
        // new task; otherwise it would drop out of the count.
        madeBefore += smeltingMade.getAsInt();
        int toMake = amount - madeBefore;
        if (logsMissing > 0) steps.add(new MineTask(state -> state.method_26164(class_3481.field_23210), Lang.t("resource.wood"), logsMissing, MineTask.NORMAL_SEARCH).quiet());
        if (BaseFurnaceTask.baseHasFurnace(companion)) {
            BaseFurnaceTask furnaces = new BaseFurnaceTask(LOGS, class_1802.field_8665, toMake);
            smelting = furnaces;
            smeltingMade = furnaces::made;
        } else {
            // Without a furnace item in hand, stone is mined until eight cobblestone are carried.
            if (companion.findInInventory(stack -> stack.method_31574(class_1802.field_8732)).method_7960()) {
                int cobbleMissing = COBBLESTONE_FOR_FURNACE - CompanionCrafter.count(companion, stack -> stack.method_31574(class_1802.field_20412));
                if (cobbleMissing > 0) steps.add(new MineTask(state -> state.method_27852(class_2246.field_10340), Lang.t("task.charcoal.stone_for_furnace"), cobbleMissing, MineTask.NORMAL_SEARCH).quiet());
            }
            SmeltTask pocket = new SmeltTask(LOGS, Lang.t("resource.wood"), class_1802.field_8665, toMake).quiet();
            smelting = pocket;
            smeltingMade = pocket::made;
        }
        // Smelting is queued last, so it runs after all gathering steps of the round.
        steps.add(smelting);
    }
}
