/*
 * Goal that walks a companion to a dropped item lying near its owner. The start check picks the
 * nearest suitable item and the start step sets a path to it. The goal continues while the item
 * exists and navigation is still running, and the stop step clears the target. Picking the item up
 * happens outside this class.
 */
package com.calmerel.entity;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1542;

/**
 * Picks up items lying close to the owner.
 */
public class CollectItemsGoal extends class_1352 {
    private static final double SEARCH_RADIUS = 10.0;
    private static final double MAX_OWNER_DISTANCE = 6.0;

    private final CompanionEntity companion;
    private final double speed;
    private class_1542 targetItem;

    public CollectItemsGoal(CompanionEntity companion, double speed) {
        this.companion = companion;
        this.speed = speed;
        // Declares the single control flag this goal needs, so goals sharing that flag do not run
        // alongside it.
        method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        // The goal does not start when collecting is off, when the method_24345 check is true,
        // when the companion has an attack target, or when it has a task.
        if (!companion.isCollecting() || companion.method_24345() || companion.method_5968() != null
                || companion.getTask() != null) {
            return false;
        }
        class_1309 owner = companion.method_35057();
        if (owner == null) {
            return false;
        }
        // The search box reaches 10 blocks horizontally and 3 vertically. Items must be within 6
        // blocks of the owner, compared as squared distance against 36, and the companion must be
        // able to take more of that stack. The closest item to the companion wins.
        targetItem = companion.method_37908().method_8390(class_1542.class,
                        companion.method_5829().method_1009(SEARCH_RADIUS, 3.0, SEARCH_RADIUS),
                        item -> item.method_5805() && !item.method_6977()
                                && item.method_5858(owner) < MAX_OWNER_DISTANCE * MAX_OWNER_DISTANCE
                                && companion.canCollectMore(item.method_6983())).stream()
                .min(Comparator.comparingDouble(companion::method_5858))
                .orElse(null);
        return targetItem != null;
    }

    @Override
    public boolean method_6266() {
        // The goal ends once navigation goes idle, whether because the companion arrived or
        // because no path exists, as well as when the item disappears or a target appears.
        return targetItem != null && targetItem.method_5805() && companion.method_5968() == null
                && !companion.method_24345() && !companion.method_5942().method_6357();
    }

    @Override
    public void method_6269() {
        companion.method_5942().method_6335(targetItem, speed);
    }

    @Override
    public void method_6270() {
        targetItem = null;
    }
}
