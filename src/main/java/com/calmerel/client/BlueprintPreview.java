/*
 * Draws a client-side particle preview of a blueprint's layout. tick runs every client tick but
 * only draws once every few ticks, and only when the held stack is the blueprint, the crosshair
 * rests on a block, and the blueprint has options. Every position is measured from the door block,
 * in forward steps along the player's horizontal facing and lateral steps along the axis to its
 * right, so the preview turns with the player. The house footprint is drawn first, then the field
 * and storage areas from HousePlan, then the door column.
 */
package com.calmerel.client;

import com.calmerel.CalmeRel;
import com.calmerel.item.BlueprintItem;
import com.calmerel.task.HousePlan;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_638;

/**
 * Client-only: while a player holds a configured blueprint and aims at a block, periodically spawns
 * particles outlining the house footprint, the field and storage areas, and the door.
 */
@Environment(EnvType.CLIENT)
public final class BlueprintPreview {
    /**
     * Interval between passes in ticks. With 4, the counter reaches 1, 2 and 3 and returns, and
     * the fourth call draws and resets, so there is one pass every four ticks.
     */
    private static final int EVERY_TICKS = 4;
    /**
     * Shared static counter. It advances even while no blueprint is held, so the first pass after
     * picking one up can come up to four ticks later.
     */
    private static int timer;

    private BlueprintPreview() {}

    public static void tick(class_310 client) {
        // Without a player or world the method returns before the timer moves.
        if (client.field_1724 == null || client.field_1687 == null) return;
        if (++timer < EVERY_TICKS) return;
        timer = 0;

        class_1799 held = client.field_1724.method_6047();
        if (!held.method_31574(CalmeRel.BLUEPRINT)) return;
        // Only a block hit counts. A miss skips this pass even though the timer has already been
        // reset.
        if (!(client.field_1765 instanceof class_3965 hit) || hit.method_17783() != class_239.class_240.field_1332) return;
        HousePlan.Options options = BlueprintItem.options(held);
        // A blueprint without configured options draws nothing.
        if (options == null) return;

        class_2350 facing = client.field_1724.method_5735();
        // Lateral axis: a positive x steps along it and a negative x steps the opposite way.
        class_2350 right = facing.method_10170();
        class_2338 door = BlueprintItem.doorPos(hit.method_17777());
        int size = HousePlan.size(options);
        // For size 7, half is 3, so x runs from -3 to 3 across seven columns. An even size of 6
        // also gives half 3, so it spans seven columns too.
        int half = size / 2;             // lateral half-width
        int wallHeight = HousePlan.height(options);

        class_638 world = client.field_1687;
        // Footprint outline, with corner pillars up to the wall height.
        for (int f = 0; f < size; f++) {
            for (int x = -half; x <= half; x++) {
                // Perimeter cells are the first and last forward rows plus the two outermost
                // lateral columns. Every inner cell is skipped.
                boolean perimeter = (f == 0 || f == size - 1 || Math.abs(x) == half);
                if (!perimeter) continue;
                class_2338 p = door.method_10079(facing, f).method_10079(right, x);
                // Corners are the four cells where a first or last row meets an outermost column.
                boolean corner = (f == 0 || f == size - 1) && Math.abs(x) == half;
                spawn(world, class_2398.field_11211, p, 0.1);
                if (corner) {
                    // Pillar particles go at heights 1, 3, 5 and so on, below wallHeight. A
                    // wallHeight of 5 gives heights 1 and 3.
                    for (int h = 1; h < wallHeight; h += 2) {
                        spawn(world, class_2398.field_11211, p.method_10086(h), 0.1);
                    }
                }
            }
        }

        // Field and storage area perimeters.
        for (HousePlan.Area area : new HousePlan.Area[] { HousePlan.field(options), HousePlan.storageArea(options) }) {
            // Either area may be absent from the plan, and a null area is skipped.
            if (area == null) continue;
            // Area bounds are inclusive and use the same door-relative forward and lateral frame
            // as the footprint.
            for (int f = area.minForward(); f <= area.maxForward(); f++) {
                for (int x = area.minLateral(); x <= area.maxLateral(); x++) {
                    if (f != area.minForward() && f != area.maxForward()
                            && x != area.minLateral() && x != area.maxLateral()) {
                        continue; // perimeter only
                    }
                    spawn(world, class_2398.field_11211, door.method_10079(facing, f).method_10079(right, x), 0.1);
                }
            }
        }

        // Mark the door column.
        spawn(world, class_2398.field_11240, door, 0.3);
        // A second particle one block above the door marks the upper half of the door column.
        spawn(world, class_2398.field_11240, door.method_10084(), 0.3);
    }

    /**
     * Centres the particle horizontally in the block, raises it by yOffset, and gives it zero
     * velocity.
     */
    private static void spawn(class_638 world, class_2394 particle, class_2338 p, double yOffset) {
        world.method_8406(particle, p.method_10263() + 0.5, p.method_10264() + yOffset, p.method_10260() + 0.5, 0.0, 0.0, 0.0);
    }
}
