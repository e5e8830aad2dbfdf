// Stand-in for Minecraft's BlockStateArgumentType (class_2257): reads a block id such as minecraft:stone.
// Plain rule: only the block's default state; "[property=value]" suffixes are refused.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2257 implements ArgumentType<BlockStateArgument> {
    public static class_2257 method_9653(class_7157 access) {
        return new class_2257();
    }

    public static <S> BlockStateArgument method_9655(CommandContext<S> context, String name) {
        return context.getArgument(name, BlockStateArgument.class);
    }

    @Override
    public BlockStateArgument parse(String word) throws CommandSyntaxException {
        if (word.contains("[")) throw new CommandSyntaxException("Block properties are not supported here: '" + word + "'");
        class_2960 id = class_2960.method_12829(word);
        if (id == null || !class_7923.field_41175.method_10250(id)) throw new CommandSyntaxException("Unknown block type '" + word + "'");
        return new BlockStateArgument(class_7923.field_41175.method_10223(id).method_9564());
    }
}
