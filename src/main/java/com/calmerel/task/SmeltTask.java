package com.calmerel.task;

import com.calmerel.Lang;
import com.calmerel.entity.CompanionEntity;

import java.util.function.Predicate;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3489;

/**
 * Smelts items from the companion's own inventory, one at a time, burning coal,
 * charcoal or wood as fuel, until the requested amount is made. A furnace must
 * be carried or craftable.
 */
public class SmeltTask implements CompanionTask {

    /** Ticks to cook one item. */
    private static final int TICKS_PER_ITEM = 20;
    /** Items cooked per coal or charcoal. */
    private static final int ITEMS_PER_COAL = 8;

    private final Predicate<class_1799> input;
    private final class_2561 inputName;
    private final class_1792 output;
    private final int amount;

    private int made;
    private int fuelLeft;
    private int timer;
    /** When set, nothing is reported to the owner. */
    private boolean quiet;

    public SmeltTask(class_1792 input, class_1792 output, int amount) {
        this(stack -> stack.method_31574(input), input.method_7848(), output, amount);
    }

    public SmeltTask(Predicate<class_1799> input, class_2561 inputName,
            class_1792 output, int amount) {
        this.input = input;
        this.inputName = inputName;
        this.output = output;
        this.amount = amount;
    }

    /** Smelt without sending any messages to the owner. */
    public SmeltTask quiet() {
        this.quiet = true;
        return this;
    }

    public int made() {
        return made;
    }

    @Override
    public class_2561 describe() {
        return Lang.t("task.smelt.describe", output.method_7848(), made, amount);
    }

    @Override
    public boolean tick(CompanionEntity c) {
        // A furnace is needed: craft one if none is carried.
        if (made == 0 && timer == 0
                && c.findInInventory(s -> s.method_31574(class_1802.field_8732)).method_7960()) {
            if (CompanionCrafter.craft(c, class_1802.field_8732, 1) == 0) {
                return finishEarly(c, Lang.t("task.smelt.no_furnace"));
            }
        }
        // Checked before the timer, so the task ends on the tick after the last item is made.
        if (made >= amount) {
            if (!quiet) {
                c.tellOwner(Lang.t("task.smelt.done", made, output.method_7848()));
            }
            return true;
        }
        c.method_5942().method_6340();
        if (++timer < TICKS_PER_ITEM) {
            return false;
        }
        // Restarting at 1 keeps timer nonzero, so the furnace check above runs only before the
        // first item.
        timer = 1;
        class_1799 inputStack = c.findInInventory(input);
        if (inputStack.method_7960()) {
            return finishEarly(c, Lang.t("task.smelt.no_input", inputName));
        }
        // One coal or charcoal covers 8 items and one plank covers 1. Fuel is burned only once the
        // remainder reaches zero.
        if (fuelLeft <= 0 && !burnFuel(c)) {
            return finishEarly(c, Lang.t("task.smelt.no_fuel"));
        }
        // Burning wood may have used up the stack found above, so the input is looked up again.
        inputStack = c.findInInventory(input);
        if (inputStack.method_7960()) {
            return finishEarly(c, Lang.t("task.smelt.no_input", inputName));
        }
        inputStack.method_7934(1);
        fuelLeft--;
        class_1799 leftover = c.getInventory().method_5491(new class_1799(output));
        if (!leftover.method_7960()) {
            // When the inventory is full, the product is dropped at the companion instead.
            c.method_5775(leftover); // no room left: drop it
        }
        made++;
        if (c.method_37908() instanceof class_3218 world) {
            world.method_14199(class_2398.field_11251, c.method_23317(),
                    c.method_23323(0.8), c.method_23321(), 3, 0.2, 0.2, 0.2, 0.0);
        }
        c.method_5783(class_3417.field_15006, 0.5F, 1.0F);
        return false;
    }

    private boolean finishEarly(CompanionEntity c, class_2561 message) {
        if (!quiet) {
            c.tellOwner(message);
        }
        return true;
    }

    private boolean burnFuel(CompanionEntity c) {
        // Coal first, then charcoal, then wood.
        class_1799 fuel = c.findInInventory(s -> s.method_31574(class_1802.field_8713));
        if (fuel.method_7960()) {
            fuel = c.findInInventory(s -> s.method_31574(class_1802.field_8665));
        }
        if (!fuel.method_7960()) {
            // When the output is itself one of the fuels, burning one takes back a made item, so
            // the count tracks only items still held.
            if (fuel.method_31574(output)) {
                made--; // burning one of the items this task made
            }
            fuel.method_7934(1);
            fuelLeft += ITEMS_PER_COAL;
            return true;
        }
        class_1799 planks = c.findInInventory(s -> s.method_31573(class_3489.field_15537)
                || s.method_31573(class_3489.field_15539));
        if (!planks.method_7960()) {
            planks.method_7934(1);
            fuelLeft += 1;
            return true;
        }
        return false;
    }
}
