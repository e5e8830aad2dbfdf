// Stand-in for Brigadier's LiteralArgumentBuilder: a node matching one fixed word.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public String getName() {
        return literal;
    }

    /**
     * Brigadier's LiteralArgumentBuilder has no parse; its LiteralCommandNode matches the literal
     * instead.
     */
    @Override
    public Object parse(String word) throws CommandSyntaxException {
        if (!word.equals(literal)) throw new CommandSyntaxException("Unknown or incomplete command, see below for error");
        return word;
    }
}
