/*
 * Stores a HousePlan.Options encoding under the "House" key of an NBT compound attached to the
 * stack, and turns a use on a block into a build order. create and options are the write and read
 * halves of that encoding. The use handler and the tooltip both read through options, so a stack
 * without the component does nothing and shows no plan lines. On use, the handler gathers nearby
 * companions that pass method_6171(player), derives a door and standing position from the clicked
 * block and the player's facing, and hands them to CompanionActions.buildHouse.
 */
package com.calmerel.item;

import com.calmerel.CompanionActions;
import com.calmerel.Lang;
import com.calmerel.CalmeRel;
import com.calmerel.entity.CompanionEntity;
import com.calmerel.task.HousePlan;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

/**
 * House plan stored in the custom data component. Right-clicking a block with it sends one of the
 * player's nearby companions to build the house there.
 */
public class BlueprintItem extends class_1792 {
    /**
     * Growth applied to the player's bounding box when searching for companions to send.
     */
    private static final double COMPANION_RANGE = 128.0;

    public BlueprintItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * The encoded string goes under "House", the same key options(stack) reads back, so the two
     * methods must keep that key in step.
     */
    public static class_1799 create(HousePlan.Options options) {
        class_1799 stack = new class_1799(CalmeRel.BLUEPRINT);
        class_2487 nbt = new class_2487();
        nbt.method_10582("House", options.encode());
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        return stack;
    }

    /**
     * Returns null only when the stack has no data component; otherwise the result is whatever
     * HousePlan.Options.decode makes of the stored "House" string.
     */
    public static @Nullable HousePlan.Options options(class_1799 stack) {
        class_9279 data = stack.method_57824(class_9334.field_49628);
        if (data == null) return null;
        return HousePlan.Options.decode(data.method_57461().method_10558("House"));
    }

    /** The door goes in the block above the clicked one. */
    public static class_2338 doorPos(class_2338 clicked) {
        return clicked.method_10084();
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        // When the world's field_9236 flag is set, returns before reading the plan, so the search
        // and the build run only when it is clear.
        if (context.method_8045().field_9236) return class_1269.field_5812;
        class_1657 player = context.method_8036();
        HousePlan.Options options = options(context.method_8041());
        // Both a class_3222 player and decoded options are required; without either, field_5811 is
        // returned and no companion is searched for.
        if (!(player instanceof class_3222 serverPlayer) || options == null) {
            return class_1269.field_5811;
        }

        List<CompanionEntity> companions = context.method_8045().method_8390(
                CompanionEntity.class, player.method_5829().method_1014(COMPANION_RANGE),
                c -> c.method_6171(player));
        // With no qualifying companion the player gets a message and field_5814 is returned
        // instead of a success result.
        if (companions.isEmpty()) {
            player.method_43496(Lang.t("blueprint.no_companion"));
            return class_1269.field_5814;
        }
        class_2350 facing = player.method_5735();
        class_2338 door = doorPos(context.method_8037());
        // standPos is the door position offset 2 blocks along facing.method_10153(), so it depends
        // on which way the player faces when clicking.
        class_2338 standPos = door.method_10079(facing.method_10153(), 2);
        // The first companion found builds the house.
        CompanionActions.buildHouse(serverPlayer, companions.get(0), options, standPos, facing);
        return class_1269.field_21466;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        HousePlan.Options options = options(stack);
        if (options == null) return;
        tooltip.add(options.type().title().method_27692(class_124.field_1065));
        tooltip.add(Lang.t("blueprint.wall", HousePlan.MATERIALS.get(options.wall()).method_9518())
                .method_27692(class_124.field_1080));
        tooltip.add(Lang.t("blueprint.roof", HousePlan.MATERIALS.get(options.roof()).method_9518())
                .method_27692(class_124.field_1080));
        tooltip.add(Lang.t("blueprint.floor", HousePlan.MATERIALS.get(options.floor()).method_9518())
                .method_27692(class_124.field_1080));
        tooltip.add(Lang.t("blueprint.hint").method_27692(class_124.field_1054));
    }
}
