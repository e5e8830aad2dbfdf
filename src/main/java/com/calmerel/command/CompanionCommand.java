/*
 * Builds the /companion command tree and connects each subcommand to a handler. Most subcommands
 * go through run, which finds the caller's companions near the player and passes the first one, an
 * action name and a string argument to CompanionActions.perform. summon and dismiss create or
 * remove companions directly, while craft and help only send chat lines. Handlers return 1 (or a
 * count) when something happened and 0 when nothing did.
 */
package com.calmerel.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.calmerel.CompanionActions;
import com.calmerel.CraftingGuide;
import com.calmerel.Lang;
import com.calmerel.CalmeRel;
import com.calmerel.entity.CompanionEntity;

import java.util.List;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2257;
import net.minecraft.class_2287;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_7157;
import net.minecraft.class_7923;

/**
 * {@code /companion ...} – runs companion actions from chat.
 */
public final class CompanionCommand {
    /**
     * Amount by which the player's bounding box is widened on each side when searching for
     * companions, so the search covers a 256-block-wide box around the player.
     */
    private static final double SEARCH_RANGE = 128.0;

    private CompanionCommand() {
    }

    /**
     * A bare /companion and /companion help both show the help text.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess) {
        // The mine branch passes the chosen block's registry id with a trailing semicolon as the
        // argument; for example, a block with id minecraft:stone gives "minecraft:stone;".
        var root = class_2170.method_9247("companion")
                .executes(CompanionCommand::help)
                .then(class_2170.method_9247("help").executes(CompanionCommand::help))
                .then(class_2170.method_9247("summon").executes(CompanionCommand::summon))
                .then(class_2170.method_9247("dismiss").executes(CompanionCommand::dismiss))
                .then(class_2170.method_9247("craft")
                        .then(class_2170.method_9244("item", class_2287.method_9776(registryAccess))
                                .executes(CompanionCommand::craft)))
                .then(class_2170.method_9247("mine")
                        .then(class_2170.method_9244("block", class_2257.method_9653(registryAccess))
                                .executes(ctx -> run(ctx, "mine",
                                        class_7923.field_41175.method_10221(class_2257.method_9655(ctx, "block").method_9494().method_26204()) + ";"))));

        // Resource actions take an optional amount: /companion <action> <amount>
        for (var action : CompanionActions.resourceActions()) {
            // Each resource action has two forms. Without an amount the argument is the empty
            // string. With an amount, the argument is its decimal text, so "<action> 32" passes
            // "32". Amounts outside 1 to 640 are rejected by the parser before any handler runs.
            root.then(class_2170.method_9247(action)
                    .executes(ctx -> run(ctx, action, ""))
                    .then(class_2170.method_9244("antal", IntegerArgumentType.integer(1, 640))
                            .executes(ctx -> run(ctx, action, String.valueOf(IntegerArgumentType.getInteger(ctx, "antal"))))));
        }

        // These actions never take an argument and always pass the empty string.
        for (var action : new String[] {"follow", "stay", "stop", "farm", "aggressive",
                "defensive", "passive", "heal", "give", "inventory", "status"}) {
            root.then(class_2170.method_9247(action).executes(ctx -> run(ctx, action, "")));
        }

        // The words house and wall are mapped to the action names build_house and build_wall.
        root.then(class_2170.method_9247("build")
                .then(class_2170.method_9247("house").executes(ctx -> run(ctx, "build_house", "")))
                .then(class_2170.method_9247("wall").executes(ctx -> run(ctx, "build_wall", ""))));

        dispatcher.register(root);
    }

    /** Runs an action on the first of the player's companions in range – or speaks up when there is none. */
    private static int run(CommandContext<class_2168> ctx, String action, String arg) throws CommandSyntaxException {
        class_3222 player = ctx.getSource().method_9207();
        var companions = findCompanions(player);
        // Returning 0 reports failure to the dispatcher. Only the first companion in the query
        // result acts, so when several are in range the query's order decides which one.
        if (companions.isEmpty()) {
            player.method_43496(Lang.t("command.no_companion"));
            return 0;
        }
        CompanionActions.perform(player, companions.get(0), action, arg);
        return 1;
    }

    private static int summon(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 player = ctx.getSource().method_9207();
        // Only companions inside the search box block a new summon; a companion owned by the
        // player that is farther away does not.
        if (!findCompanions(player).isEmpty()) {
            player.method_43496(Lang.t("command.already_have"));
            return 0;
        }
        class_3218 world = player.method_51469();
        CompanionEntity companion = CalmeRel.COMPANION.method_5883(world);
        // If the entity cannot be created, the command fails without telling the player.
        if (companion == null) {
            return 0;
        }
        // The companion is positioned at the player's coordinates and yaw with pitch 0, then
        // initialized for the player's block position. It is added to the world only after its
        // position, initialization and owner are all set.
        companion.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), 0.0F);
        companion.method_5943(world, world.method_8404(player.method_24515()), class_3730.field_16462, null);
        companion.method_6170(player);
        companion.method_5971();
        world.method_8649(companion);
        player.method_43496(Lang.t("command.summoned"));
        return 1;
    }

    private static int dismiss(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 player = ctx.getSource().method_9207();
        List<CompanionEntity> companions = findCompanions(player);
        // For each companion, armor is handed to the owner before the remaining items are dropped,
        // and only then is the entity removed.
        companions.forEach(c -> {
            c.giveArmorToOwner(player);
            c.dropAllItems();
            c.method_31472();
        });
        player.method_43496(companions.isEmpty() ? Lang.t("command.no_companion") : Lang.t("command.goodbye"));
        // The result is the number of companions removed, which is 0 when none were found.
        return companions.size();
    }

    /** {@code /companion craft <item>} – explains how the item is crafted. */
    private static int craft(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        var item = class_2287.method_9777(ctx, "item").method_9785();
        for (var line : CraftingGuide.explain(ctx.getSource().method_9211(), item)) {
            // Each line is sent back only to the command's source, with the broadcast flag off.
            ctx.getSource().method_9226(() -> line, false);
        }
        return 1;
    }

    private static int help(CommandContext<class_2168> ctx) {
        // Each key becomes a translation key of the form command.help.<key>, so five lines are
        // sent in this order.
        for (var line : new String[] {"title", "menu", "inventory", "get", "summon"}) {
            ctx.getSource().method_9226(() -> Lang.t("command.help." + line), false);
        }
        return 1;
    }

    private static List<CompanionEntity> findCompanions(class_3222 player) {
        // The filter keeps only companions tied to this player, so other players' companions in
        // range are ignored.
        return player.method_51469().method_8390(CompanionEntity.class,
                player.method_5829().method_1014(SEARCH_RANGE),
                c -> c.method_6171(player));
    }

}
