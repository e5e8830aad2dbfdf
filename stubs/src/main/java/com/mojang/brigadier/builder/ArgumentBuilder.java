// Stand-in for Brigadier's ArgumentBuilder. The builders themselves are the command tree's nodes.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;

    protected abstract T getThis();

    public abstract String getName();

    /** The value this node reads from one word of the line; throws when the word does not fit. */
    public abstract Object parse(String word) throws CommandSyntaxException;

    /** A child with the same kind and name as an existing one is merged into it, as Brigadier merges nodes. */
    public T then(ArgumentBuilder<S, ?> child) {
        for (ArgumentBuilder<S, ?> c : children) {
            if (c.getClass() == child.getClass() && c.getName().equals(child.getName())) {
                if (child.command != null) c.command = child.command;
                for (ArgumentBuilder<S, ?> grand : child.children) c.then(grand);
                return getThis();
            }
        }
        children.add(child);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public List<ArgumentBuilder<S, ?>> getArguments() {
        return children;
    }

    public Command<S> getCommand() {
        return command;
    }
}
