// Stand-in for Minecraft's ItemStackArgumentType (class_2287): reads an item id such as minecraft:stone (namespace optional).
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Unlike Minecraft's parser, this one ignores the registry access and reads the global item
 * registry.
 */
public final class class_2287 implements ArgumentType<ItemStackArgument> {
    public static class_2287 method_9776(class_7157 access) {
        return new class_2287();
    }

    public static <S> ItemStackArgument method_9777(CommandContext<S> context, String name) {
        return context.getArgument(name, ItemStackArgument.class);
    }

    @Override
    public ItemStackArgument parse(String word) throws CommandSyntaxException {
        class_2960 id = class_2960.method_12829(word);
        if (id == null || !class_7923.field_41178.method_10250(id)) throw new CommandSyntaxException("Unknown item '" + word + "'");
        return new ItemStackArgument(class_7923.field_41178.method_10223(id));
    }
}
