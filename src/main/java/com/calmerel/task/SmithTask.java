/*
 * Works at a base position taken from the companion. Each tick does one of three things: it
 * reports a missing base once, advances an in-flight delivery, or plans every THINK_TICKS once
 * GoHome has it at the base. planNext scans siblings near the base and takes the first PIECES
 * entry that isUpgrade approves. It pulls the material and any stick from the base chests through
 * fetch and fetchSticks, crafts the piece, and splits one off as made. planNext sets customer,
 * order and made together, and stopDelivering clears them together. In between, tickDeliver hands
 * the piece over or returns it to the smith through keep.
 */
package com.calmerel.task;

import com.calmerel.Lang;
import com.calmerel.entity.CompanionEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_3417;
import net.minecraft.class_3719;

import org.jetbrains.annotations.Nullable;

/**
 * Works at the base: makes better armour and swords from materials in the base
 * chests and hands them to sibling companions near the base that they would
 * upgrade. A worse or equal item is never handed over. The task never finishes
 * on its own.
 */
public class SmithTask implements CompanionTask {

    private static final int THINK_TICKS = 20 * 5;
    private static final double DELIVER_RANGE = 16.0D;
    private static final int DELIVER_HEIGHT = 4;
    private static final double HAND_OVER_DISTANCE = 2.5D;
    /**
     * A delivery is abandoned after 400 ticks counted by deliverTicks, and the piece goes back to
     * the smith.
     */
    private static final int GIVE_UP_TICKS = 20 * 20;

    /**
     * A piece the smith can make, with the material and amount it takes. A null
     * slot means a weapon rather than armour.
     */
    private record Piece(class_1792 item, @Nullable class_1304 slot, class_1792 material, int amount) {
        /**
         * Overrides the generated accessor only to mark the value nullable; weapon pieces carry
         * null.
         */
        @Nullable
        public class_1304 slot() {
            return slot;
        }
    }

    /** Diamond gear first, then iron. */
    private static final List<Piece> PIECES = List.of(
            new Piece(class_1802.field_8058, class_1304.field_6174, class_1802.field_8477, 8),
            new Piece(class_1802.field_8348, class_1304.field_6172, class_1802.field_8477, 7),
            new Piece(class_1802.field_8805, class_1304.field_6169, class_1802.field_8477, 5),
            new Piece(class_1802.field_8285, class_1304.field_6166, class_1802.field_8477, 4),
            new Piece(class_1802.field_8802, null, class_1802.field_8477, 2),
            new Piece(class_1802.field_8523, class_1304.field_6174, class_1802.field_8620, 8),
            new Piece(class_1802.field_8396, class_1304.field_6172, class_1802.field_8620, 7),
            new Piece(class_1802.field_8743, class_1304.field_6169, class_1802.field_8620, 5),
            new Piece(class_1802.field_8660, class_1304.field_6166, class_1802.field_8620, 4));

    /**
     * Starting at THINK_TICKS makes the first increment reach 101, so planning happens on the
     * first tick at the base.
     */
    private int thinkTimer = THINK_TICKS;
    @Nullable
    private CompanionEntity customer;
    @Nullable
    private Piece order;
    /**
     * Holds the single item split off the inventory while delivering; it stays outside the
     * inventory until handed over or kept.
     */
    private class_1799 made = class_1799.field_8037;
    private int deliverTicks;
    private int handedOut;
    private boolean toldNoBase;
    private final GoHome goHome = new GoHome();

    @Override
    public class_2561 describe() {
        if (customer != null) {
            return Lang.t("task.smith.describe_delivering",
                    made.method_7964(), customer.method_5476());
        }
        return Lang.t("task.smith.describe", handedOut);
    }

    @Override
    public boolean showsProgress() {
        return false;
    }

    @Override
    public boolean tick(CompanionEntity c) {
        class_2338 base = c.getBasePos();
        if (base == null) {
            if (!toldNoBase) {
                toldNoBase = true;
                c.tellOwner(Lang.t("task.smith.no_base"));
            }
            return false;
        }
        // A delivery continues even away from the base; planning is reached only when there is no
        // customer.
        if (customer != null) {
            tickDeliver(c);
            return false;
        }
        // Planning waits until GoHome.tick returns true.
        if (!stayAtBase(c, base)) {
            return false;
        }
        if (++thinkTimer < THINK_TICKS) {
            return false;
        }
        thinkTimer = 0;
        planNext(c, base);
        return false;
    }

    /** Stay at the base; the walking is handled by {@link GoHome}. */
    private boolean stayAtBase(CompanionEntity c, class_2338 base) {
        return goHome.tick(c, base, BaseTask.RADIUS);
    }

    /**
     * Finds a sibling near the base that a piece would upgrade, makes the piece
     * from chest materials if none is carried, and sets off to deliver it.
     */
    private void planNext(CompanionEntity c, class_2338 base) {
        List<class_1263> chests = chests(c.method_37908(), base);
        for (CompanionEntity other : c.siblings()) {
            // Skips siblings more than 16 blocks from the base (256 squared) or more than 4 blocks
            // above or below it.
            if (other.method_24515().method_10262(base) > DELIVER_RANGE * DELIVER_RANGE
                    || Math.abs(other.method_31478() - base.method_10264()) > DELIVER_HEIGHT) {
                continue;
            }
            // PIECES order decides the choice: the first piece that is an upgrade and can be
            // carried or made wins, so diamond is tried before iron.
            for (Piece piece : PIECES) {
                if (!isUpgrade(other, piece)) {
                    continue;
                }
                class_1799 ready = c.findInInventory(s -> s.method_31574(piece.item()));
                if (ready.method_7960()) {
                    // Short-circuit order matters: sticks are fetched only after the material, and
                    // crafting runs only after both. Items already moved out of the chests stay
                    // with the smith when a later step fails.
                    if (!fetch(c, chests, piece.material(), piece.amount())
                            || !fetchSticks(c, chests, piece)
                            || CompanionCrafter.craft(c, piece.item(), 1) == 0) {
                        continue; // short on materials; try the next piece
                    }
                    ready = c.findInInventory(s -> s.method_31574(piece.item()));
                    c.method_5783(class_3417.field_14559, 0.6F, 1.0F);
                    c.method_6104(class_1268.field_5808);
                }
                if (!ready.method_7960()) {
                    // Splits one item off the inventory stack, so the rest of a larger carried
                    // stack remains.
                    made = ready.method_7971(1);
                    customer = other;
                    order = piece;
                    deliverTicks = 0;
                    return;
                }
            }
        }
    }

    private static boolean isUpgrade(CompanionEntity other, Piece piece) {
        if (piece.slot() == null) {
            // Example: a diamond sword ranks 2, so it upgrades an iron sword (1) or any other
            // weapon (0) but not a netherite one (3); equal ranks never count.
            return swordRank(piece.item()) > swordRank(other.getWeapon());
        }
        // Requires a strictly greater armour value, so equal armour is never replaced.
        return CompanionEntity.armorValue(new class_1799(piece.item()))
                > CompanionEntity.armorValue(other.method_6118(piece.slot()));
    }

    /** Ranks swords: netherite, then diamond, then iron, then anything else. */
    private static int swordRank(class_1792 sword) {
        if (sword == class_1802.field_22022) {
            return 3;
        }
        if (sword == class_1802.field_8802) {
            return 2;
        }
        return sword == class_1802.field_8371 ? 1 : 0;
    }

    /**
     * A weapon needs a stick. If none is carried, take one from the chests or
     * craft one.
     */
    private static boolean fetchSticks(CompanionEntity c, List<class_1263> chests, Piece piece) {
        // Armour needs no stick and one carried stick is enough, so the chests and crafting are
        // tried only for a weapon with none on hand.
        if (piece.slot() != null
                || CompanionCrafter.count(c, s -> s.method_31574(class_1802.field_8600)) > 0) {
            return true;
        }
        if (fetch(c, chests, class_1802.field_8600, 1)) {
            return true;
        }
        return CompanionCrafter.craft(c, class_1802.field_8600, 1) > 0;
    }

    /**
     * Takes what is missing to carry {@code amount} of the item out of the chests.
     * False if the chests hold too few or the inventory cannot take them.
     */
    private static boolean fetch(CompanionEntity c, List<class_1263> chests, class_1792 item, int amount) {
        // If enough is already carried, missing is zero or less and the loops below take nothing.
        int missing = amount - CompanionCrafter.count(c, s -> s.method_31574(item));
        int available = 0;
        for (class_1263 chest : chests) {
            for (int i = 0; i < chest.method_5439(); i++) {
                if (chest.method_5438(i).method_31574(item)) {
                    available += chest.method_5438(i).method_7947();
                }
            }
        }
        // The first pass only counts, so nothing moves unless the chests together hold every
        // missing item; needing 5 with 4 available returns false with the chests untouched.
        if (missing > available) {
            return false;
        }
        for (class_1263 chest : chests) {
            for (int i = 0; i < chest.method_5439() && missing > 0; i++) {
                class_1799 stack = chest.method_5438(i);
                if (!stack.method_31574(item)) {
                    continue;
                }
                // Takes at most what is still missing from this slot; the inner loop stops once
                // missing reaches zero.
                class_1799 taken = stack.method_7971(Math.min(missing, stack.method_7947()));
                missing -= taken.method_7947();
                class_1799 leftover = c.getInventory().method_5491(taken);
                if (!leftover.method_7960()) {
                    // When the inventory cannot take everything, the rest goes back into the same
                    // slot and fetch fails, while items already taken stay carried.
                    stack.method_7933(leftover.method_7947());
                    chest.method_5431();
                    return false;
                }
                chest.method_5431();
            }
        }
        return missing <= 0;
    }

    private static List<class_1263> chests(class_1937 world, class_2338 base) {
        List<class_1263> result = new ArrayList<>();
        for (class_2338 p : BaseTask.area(base)) {
            class_2586 be = world.method_8321(p);
            // Only block entities of these two kinds inside BaseTask.area are collected, in that
            // area's order, and both are used as class_1263 inventories.
            if (be instanceof class_2595 || be instanceof class_3719) {
                result.add((class_1263) be);
            }
        }
        return result;
    }

    private void tickDeliver(CompanionEntity c) {
        CompanionEntity who = customer;
        if (!who.method_5805() || ++deliverTicks > GIVE_UP_TICKS) {
            // Customer gone or not reached in time: keep the piece.
            keep(c, made);
            stopDelivering();
            return;
        }
        // A customer equal to the smith itself is served at once, with no walking.
        if (who == c || c.method_5858(who) <= HAND_OVER_DISTANCE * HAND_OVER_DISTANCE) {
            c.method_5942().method_6340();
            // Rechecked at hand-over because the customer's gear may have changed during the walk.
            if (!isUpgrade(who, order)) {
                keep(c, made); // no longer an upgrade
                stopDelivering();
                return;
            }
            c.method_6104(class_1268.field_5808);
            if (order.slot() == null) {
                // For a weapon only the item type is passed to setWeapon; made is then reset by
                // stopDelivering.
                who.setWeapon(made.method_7909());
            } else {
                class_1799 old = who.method_6118(order.slot());
                who.method_5673(order.slot(), made);
                if (!old.method_7960()) {
                    // Goes through keep, so a replaced piece the inventory cannot hold is dropped
                    // at the smith.
                    keep(c, old); // the smith keeps the replaced piece
                }
            }
            who.method_5783(class_3417.field_14862.comp_349(), 1.0F, 1.0F);
            handedOut++;
            c.addXp(2);
            c.tellOwner(who == c
                    ? Lang.t("task.smith.made_self", made.method_7964())
                    : Lang.t("task.smith.made_for", made.method_7964(), who.method_5476()));
            stopDelivering();
            return;
        }
        // The customer may move, so the path is renewed every 20 ticks as well as whenever the
        // navigation check passes.
        if (c.method_5942().method_6357() || deliverTicks % 20 == 0) {
            c.method_5942().method_6335(who, 1.1D);
        }
    }

    private static void keep(CompanionEntity c, class_1799 stack) {
        class_1799 leftover = c.getInventory().method_5491(stack);
        if (!leftover.method_7960()) {
            c.method_5775(leftover);
        }
    }

    private void stopDelivering() {
        // Clears all three fields together, matching how planNext sets them, so describe falls
        // back to the handed-out count.
        customer = null;
        order = null;
        made = class_1799.field_8037;
    }

}
