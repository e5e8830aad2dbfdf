// Stand-in for Minecraft's CommandManager (class_2170): the server's dispatcher (the stand-in's own commands plus
// everything CommandRegistrationCallback adds) and runLine, which runs one console command as the player.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public final class class_2170 {
    public enum RegistrationEnvironment { ALL, DEDICATED, INTEGRATED }

    private static CommandDispatcher<class_2168> dispatcher;

    private class_2170() {
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Built on first use (after the mod initializers ran): stand-in commands, then CommandRegistrationCallback. */
    public static CommandDispatcher<class_2168> getDispatcher() {
        if (dispatcher == null) {
            dispatcher = new CommandDispatcher<>();
            registerStandIn(dispatcher);
            // Fabric's callback runs once, on first use, and always with INTEGRATED as the
            // environment, whatever kind of server then runs the commands.
            CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), RegistrationEnvironment.INTEGRATED);
        }
        return dispatcher;
    }

    /** Runs a line (leading '/' optional) as the player; refusals and errors are shown to the player. */
    public static void runLine(class_3222 player, String line) {
        run(new class_2168(player, player.method_5682()), line);
    }

    /** Runs a line for any source (a null-player source stands for the console). Returns the command's result, 0 if refused. */
    public static int run(class_2168 source, String line) {
        String input = line.startsWith("/") ? line.substring(1) : line;
        try {
            return getDispatcher().execute(input, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getRawMessage()).method_27692(class_124.field_1061));
            if (e.getContext() != null) source.method_9213(class_2561.method_43470(e.getContext()).method_27692(class_124.field_1061));
        } catch (RuntimeException e) {
            e.printStackTrace();
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command: " + e).method_27692(class_124.field_1061));
        }
        return 0;
    }

    // --- the stand-in's own commands ---------------------------------------------------------

    /** A coordinate word: a number, "~" or "~n" (relative to the player); resolved when the command runs. */
    private static final ArgumentType<String> COORD = word -> {
        try {
            String n = word.startsWith("~") ? word.substring(1) : word;
            if (!n.isEmpty()) Double.parseDouble(n);
            return word;
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected a coordinate, found '" + word + "'");
        }
    };

    private static final ArgumentType<class_1299<?>> ENTITY = word -> {
        class_2960 id = class_2960.method_12829(word);
        if (id == null || !class_7923.field_41177.method_10250(id)) throw new CommandSyntaxException("Unknown entity '" + word + "'");
        return class_7923.field_41177.method_10223(id);
    };

    private static final ArgumentType<class_2960> ID = word -> {
        class_2960 id = class_2960.method_12829(word);
        if (id == null) throw new CommandSyntaxException("Invalid id '" + word + "'");
        return id;
    };

    /**
     * A coordinate here is only a number, ~ or ~n, and whole numbers are used as they stand;
     * Minecraft also takes ^ local coordinates, and for summon and tp it centres whole x and z
     * values by adding 0.5.
     */
    private static double coord(CommandContext<class_2168> ctx, String name, double base) {
        String w = ctx.getArgument(name, String.class);
        if (!w.startsWith("~")) return Double.parseDouble(w);
        return base + (w.length() > 1 ? Double.parseDouble(w.substring(1)) : 0);
    }

    private static class_243 pos(CommandContext<class_2168> ctx, class_3222 p) {
        return new class_243(coord(ctx, "x", p.method_23317()), coord(ctx, "y", p.method_23318()), coord(ctx, "z", p.method_23321()));
    }

    private static class_2338 blockPos(CommandContext<class_2168> ctx, class_3222 p) {
        class_243 v = pos(ctx, p);
        return new class_2338((int) Math.floor(v.field_1352), (int) Math.floor(v.field_1351), (int) Math.floor(v.field_1350));
    }

    /** x y z, with z the given node (which carries the command or further arguments). */
    private static RequiredArgumentBuilder<class_2168, String> xyz(RequiredArgumentBuilder<class_2168, String> z) {
        return method_9244("x", COORD).then(method_9244("y", COORD).then(z));
    }

    private static RequiredArgumentBuilder<class_2168, String> z() {
        return method_9244("z", COORD);
    }

    private static void registerStandIn(CommandDispatcher<class_2168> d) {
        d.register(method_9247("give").then(method_9244("item", class_2287.method_9776(null))
                .executes(ctx -> give(ctx, 1))
                .then(method_9244("count", IntegerArgumentType.integer(1, 6400))
                        .executes(ctx -> give(ctx, IntegerArgumentType.getInteger(ctx, "count"))))));
        d.register(method_9247("setblock").then(xyz(z().then(method_9244("block", class_2257.method_9653(null)).executes(ctx -> {
            class_3222 p = ctx.getSource().method_9207();
            class_2338 at = blockPos(ctx, p);
            // The result of setting the block is ignored, so the command always succeeds;
            // Minecraft's setblock fails when the block already has that state.
            p.method_51469().method_8501(at, class_2257.method_9655(ctx, "block").method_9494());
            ctx.getSource().method_9226(() -> class_2561.method_43470("Changed the block at " + at.method_10263() + ", " + at.method_10264() + ", " + at.method_10260()), true);
            return 1;
        })))));
        d.register(method_9247("summon").then(method_9244("entity", ENTITY).then(xyz(z().executes(class_2170::summon)))));
        // tp here takes an optional dimension id after the coordinates; Minecraft's tp has no such
        // argument and changes dimension through execute in.
        d.register(method_9247("tp").then(xyz(z().executes(ctx -> tp(ctx, null))
                .then(method_9244("world", ID).executes(ctx -> tp(ctx, ctx.getArgument("world", class_2960.class)))))));
        d.register(method_9247("time").then(method_9247("add").then(method_9244("ticks", IntegerArgumentType.integer(0)).executes(ctx -> {
            int ticks = IntegerArgumentType.getInteger(ctx, "ticks");
            for (class_3218 w : ctx.getSource().method_9211().getWorlds()) w.addTimeOfDay(ticks);
            long day = ctx.getSource().method_9211().method_30002().getTimeOfDay() % 24000;
            ctx.getSource().method_9226(() -> class_2561.method_43470("Set the time to " + day), true);
            return 1;
        }))));
    }

    private static int summon(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 p = ctx.getSource().method_9207();
        class_3218 world = p.method_51469();
        class_243 at = pos(ctx, p);
        class_1297 e = (class_1297) ((class_1299<?>) ctx.getArgument("entity", class_1299.class)).method_5883(world);
        if (e == null) throw new CommandSyntaxException("Unable to summon entity");
        e.method_5808(at.field_1352, at.field_1351, at.field_1350, 0.0F, 0.0F);
        if (e instanceof class_1308 mob) mob.method_5943(world, world.method_8404(e.method_24515()), class_3730.field_16462, null);
        world.method_8649(e);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Summoned new " + e.method_5477().getString() + " (id " + e.method_5628() + ")"), true);
        return 1;
    }

    /** Same world: moved in place. Another world (e.g. minecraft:the_nether): Entity.teleportTo with a TeleportTarget. */
    private static int tp(CommandContext<class_2168> ctx, class_2960 worldId) throws CommandSyntaxException {
        class_3222 p = ctx.getSource().method_9207();
        class_243 at = pos(ctx, p);
        class_3218 target = p.method_51469();
        if (worldId != null) {
            target = ctx.getSource().method_9211().method_3847(class_5321.method_29179(class_7924.field_41223, worldId));
            if (target == null) throw new CommandSyntaxException("Unknown dimension '" + worldId + "'");
        }
        // Pitch is reset to 0 here, where Minecraft's tp to coordinates keeps the player's pitch.
        if (target == p.method_51469()) p.method_5808(at.field_1352, at.field_1351, at.field_1350, p.method_36454(), 0.0F);
        else p.method_5731(new class_5454(target, at, class_243.field_1353, p.method_36454(), 0.0F, class_5454.field_52245));
        ctx.getSource().method_9226(() -> class_2561.method_43470(String.format("Teleported %s to %.2f, %.2f, %.2f", p.method_5477().getString(), at.field_1352, at.field_1351, at.field_1350)), true);
        return 1;
    }

    private static int give(CommandContext<class_2168> ctx, int count) throws CommandSyntaxException {
        class_3222 p = ctx.getSource().method_9207();
        class_1792 item = class_2287.method_9777(ctx, "item").method_9785();
        class_1799 one = new class_1799(item);
        for (int left = count; left > 0; ) {
            int n = Math.min(left, one.method_7914());
            // The inventory's result is ignored, so what does not fit is lost here; Minecraft's
            // give drops the rest as an item at the player.
            p.method_31548().method_7398(one.method_46651(n));
            left -= n;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Gave " + count + " [" + one.method_7964().getString() + "] to " + p.method_5477().getString()), true);
        return count;
    }
}
