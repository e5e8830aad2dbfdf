/*
 * Tends a pen at a fixed centre through a tick loop. tick serves a dropped product being walked
 * to, then an animal being shorn or fed, and otherwise calls think once every THINK_TICKS. think
 * sets at most one target per scan, in this order: the nearest product, the first shearable sheep,
 * then a cull or a feeding per species. If it finds nothing, it walks back toward the centre.
 * tickCollect and tickAnimal share actionTicks as a give-up clock, and giveUp parks a target in
 * unreachable so later scans skip it until its time passes.
 */
package com.calmerel.task;

import com.calmerel.Lang;
import com.calmerel.entity.CompanionEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1428;
import net.minecraft.class_1429;
import net.minecraft.class_1430;
import net.minecraft.class_1452;
import net.minecraft.class_1472;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3489;

import org.jetbrains.annotations.Nullable;

/**
 * Tends the animals around a pen: collects dropped animal products, shears
 * sheep that can be sheared, and breeds adults while the herd is below
 * {@link #MAX_HERD}. The task never finishes on its own.
 */
public class RancherTask implements CompanionTask {

    /**
     * With VERTICAL, this sizes the box from area(): the centre block grown 16 blocks each way
     * horizontally and 6 up and down, giving 33 by 13 by 33 blocks.
     */
    private static final int RADIUS = 16;
    private static final int VERTICAL = 6;
    /** Stop breeding at this many animals of a species. */
    private static final int MAX_HERD = 10;
    /** Above this many adults of a species, one of them is targeted for slaughter. */
    private static final int MAX_ADULTS = 8;
    /**
     * Compared with the squared distance in tickAnimal, so the companion acts once within 2.5
     * blocks (6.25 squared).
     */
    private static final double USE_DISTANCE = 2.5D;
    private static final int GIVE_UP_TICKS = 300;
    /** How often to scan the pen when idle, in ticks. */
    private static final int THINK_TICKS = 20;
    /** How long a target that cannot be reached is ignored, in ticks. */
    private static final int UNREACHABLE_TICKS = 20 * 60;

    private final class_2338 center;

    private enum Action { FEED, SHEAR }

    private Action action;
    @Nullable
    private class_1429 animal;
    @Nullable
    private class_1542 item;
    /**
     * Counts ticks spent on the current item or animal and also paces the every-20-ticks repath in
     * tickAnimal.
     */
    private int actionTicks;
    /**
     * Advances only while there is no target, so a scan never runs in the middle of a collection
     * or an animal action.
     */
    private int thinkTimer;
    /** Targets that could not be reached, mapped to the game time until which they are ignored. */
    private final Map<UUID, Long> unreachable = new HashMap<>();

    private int bred;
    private int sheared;

    public RancherTask(class_2338 center) {
        this.center = center;
    }

    @Override
    public class_2561 describe() {
        return Lang.t("task.rancher.describe", bred, sheared);
    }

    @Override
    public boolean showsProgress() {
        return false;
    }

    private static boolean isFarmAnimal(class_1429 animal) {
        return animal instanceof class_1430 || animal instanceof class_1472
                || animal instanceof class_1452 || animal instanceof class_1428;
    }

    private static boolean isAnimalProduct(class_1799 stack) {
        return stack.method_31574(class_1802.field_8803)
                || stack.method_31574(class_1802.field_8153)
                || stack.method_31574(class_1802.field_8745)
                || stack.method_31573(class_3489.field_15544)
                || stack.method_31574(class_1802.field_8046)
                || stack.method_31574(class_1802.field_8389)
                || stack.method_31574(class_1802.field_8748)
                || stack.method_31574(class_1802.field_8726);
    }

    @Override
    public boolean tick(CompanionEntity c) {
        // think runs only when both targets are null and sets at most one of them, so at most one
        // is ever non-null.
        if (item != null) {
            tickCollect(c);
        } else if (animal != null) {
            tickAnimal(c);
        } else if (++thinkTimer >= THINK_TICKS) {
            thinkTimer = 0;
            think(c);
        }
        return false;
    }

    private class_238 area() {
        return new class_238(center).method_1009(RADIUS, VERTICAL, RADIUS);
    }

    private void think(CompanionEntity c) {
        // Reset before any new target is chosen, so each target starts with a full GIVE_UP_TICKS
        // budget.
        actionTicks = 0;

        long now = c.method_37908().method_8510();
        // Uses strict less-than, so an entry whose time equals now is still ignored during this
        // scan.
        unreachable.values().removeIf(until -> until < now);

        var itemCandidates = c.method_37908().method_8390(class_1542.class, area(), entity ->
                entity.method_5805() && isAnimalProduct(entity.method_6983())
                        && !unreachable.containsKey(entity.method_5667()));
        class_1542 nearestItem = itemCandidates.stream()
                .min(Comparator.comparingDouble(c::method_5858)).orElse(null);
        // If the nearest product cannot be taken, the scan moves on to the animals rather than
        // trying a farther item.
        if (nearestItem != null && c.canCollectMore(nearestItem.method_6983())) {
            item = nearestItem;
            return;
        }

        List<class_1429> animals = c.method_37908().method_8390(class_1429.class, area(),
                entity -> entity.method_5805() && isFarmAnimal(entity) && !unreachable.containsKey(entity.method_5667()));

        // Shear any sheep that can be sheared first.
        for (class_1429 candidate : animals) {
            // List order, not distance, decides which sheep is chosen.
            if (candidate instanceof class_1472 sheep && sheep.method_27072()) {
                start(candidate, Action.SHEAR);
                return;
            }
        }

        // Breeding, per species: cull one adult above MAX_ADULTS, otherwise feed
        // a ready adult while the herd is below MAX_HERD and food is carried.
        Map<class_1299<?>, List<class_1429>> byType = new HashMap<>();
        for (class_1429 candidate : animals) {
            // Grouping by entity type judges each species against MAX_HERD and MAX_ADULTS on its
            // own; the HashMap gives no fixed order between species.
            byType.computeIfAbsent(candidate.method_5864(), type -> new ArrayList<>()).add(candidate);
        }
        for (List<class_1429> herd : byType.values()) {
            // Herd size counts young animals, but culling and feeding look only at adults, and a
            // species with no adults is skipped.
            List<class_1429> adults = herd.stream().filter(candidate -> !candidate.method_6109()).toList();
            if (adults.isEmpty()) {
                continue;
            }
            if (adults.size() > MAX_ADULTS) {
                // With 9 or more adults, the first adult in list order becomes the companion's
                // target and the scan ends, so no species is fed that round.
                c.method_5980(adults.get(0));
                return;
            }
            class_1429 sample = adults.get(0);
            // Young animals count toward the cap: 7 adults and 2 young (9) can still breed if a
            // carried stack passes the sample adult's food check.
            if (herd.size() >= MAX_HERD
                    || c.findInInventory(sample::method_6481).method_7960()) {
                // Full, or no food to feed with: leave them grazing undisturbed.
                continue;
            }
            List<class_1429> ready = adults.stream()
                    .filter(adult -> adult.method_5618() == 0 && adult.method_6482()).toList();
            long inLove = adults.stream().filter(class_1429::method_6479).count();
            // Feeding goes in pairs. For example, 2 ready and 0 in love feeds the nearest one. The
            // next scan then sees 1 ready and 1 in love, which is odd, so it feeds the partner.
            // One ready and none in love waits.
            if (!ready.isEmpty() && (ready.size() >= 2 || inLove % 2 == 1)) {
                start(ready.stream().min(Comparator.comparingDouble(c::method_5858)).get(),
                        Action.FEED);
                return;
            }
        }

        // Nothing to do here: stay with the pen.
        if (c.method_24515().method_10262(center) > 256.0D && c.method_5942().method_6357()) {
            c.moveNear(center);
        }
    }

    private void giveUp(CompanionEntity c, UUID target) {
        // Ignores the target for 1200 ticks from the current game time; think prunes the entry
        // once that time has passed.
        unreachable.put(target, c.method_37908().method_8510() + UNREACHABLE_TICKS);
        c.method_5942().method_6340();
    }

    private void start(class_1429 target, Action what) {
        animal = target;
        action = what;
    }

    private void tickCollect(CompanionEntity c) {
        // This method only steers toward the item; the target clears once the entity is no longer
        // alive, whatever removed it.
        if (!item.method_5805()) {
            item = null;
            return;
        }
        if (++actionTicks > GIVE_UP_TICKS) {
            giveUp(c, item.method_5667());
            item = null;
            return;
        }
        if (c.method_5942().method_6357()) {
            c.method_5942().method_6335(item, 1.1D);
        }
    }

    private void tickAnimal(CompanionEntity c) {
        if (!animal.method_5805()) {
            animal = null;
            return;
        }
        if (++actionTicks > GIVE_UP_TICKS) {
            giveUp(c, animal.method_5667());
            animal = null;
            return;
        }
        c.method_5988().method_6226(animal, 30.0F, 30.0F);
        if (c.method_5858(animal) > USE_DISTANCE * USE_DISTANCE) {
            // A moving animal outdates an old path, so besides the idle check the path is renewed
            // every 20 ticks.
            if (c.method_5942().method_6357() || actionTicks % 20 == 0) {
                c.method_5942().method_6335(animal, 1.1D);
            }
            return;
        }
        c.method_5942().method_6340();
        c.method_6104(class_1268.field_5808);
        boolean did = false;
        // Both actions recheck their condition on arrival, since the sheep may have been shorn or
        // the adult fed during the walk.
        if (action == Action.SHEAR && animal instanceof class_1472 sheep
                && sheep.method_27072()) {
            sheep.method_6636(class_3419.field_15254);
            sheared++;
            did = true;
        } else if (action == Action.FEED && animal.method_5618() == 0 && animal.method_6482()) {
            class_1799 food = c.findInInventory(animal::method_6481);
            if (!food.method_7960()) {
                food.method_7934(1);
                animal.method_6480(null);
                c.method_5783(class_3417.field_20614, 0.8F, 1.0F);
                // Counts feedings, one food item each, not young born.
                bred++;
                did = true;
            }
        }
        if (did) {
            c.addXp(1);
        }
        // Cleared whether or not anything was done, so the next think reconsiders the whole pen.
        animal = null;
    }
}
