// Stand-in for Brigadier's CommandDispatcher: parses a line word by word down the command tree and runs the matching executes.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    private record Word(String text, int end) {
    }

    private record Match<S>(ArgumentBuilder<S, ?> node, Map<String, Object> args) {
    }

    /** The error reported when no path fits: the one furthest into the line, argument errors before "unknown". */
    private static final class Failure {
        String message = UNKNOWN;
        int cursor = -1;
        int rank = -1;

        void offer(int at, String msg, int r) {
            if (at > cursor || (at == cursor && r > rank)) {
                cursor = at;
                message = msg;
                rank = r;
            }
        }
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        List<Word> words = new ArrayList<>();
        // Any run of whitespace separates words here and each argument is exactly one word,
        // whereas Brigadier reads arguments from a StringReader, expects single spaces and lets
        // some arguments span quoted text.
        Matcher m = Pattern.compile("\\S+").matcher(input);
        while (m.find()) words.add(new Word(m.group(), m.end()));
        Failure failure = new Failure();
        Match<S> match = walk(root, words, 0, new HashMap<>(), failure);
        if (match == null) throw new CommandSyntaxException(failure.message, input, Math.max(failure.cursor, 0));
        return match.node().getCommand().run(new CommandContext<>(source, match.args()));
    }

    private Match<S> walk(ArgumentBuilder<S, ?> node, List<Word> words, int i, Map<String, Object> args, Failure failure) {
        if (i == words.size()) {
            if (node.getCommand() != null) return new Match<>(node, args);
            failure.offer(i == 0 ? 0 : words.get(i - 1).end(), UNKNOWN, 0);
            return null;
        }
        Word word = words.get(i);
        // As in Brigadier: a literal that matches the word is the only candidate; otherwise every argument is tried.
        List<ArgumentBuilder<S, ?>> candidates = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : node.getArguments())
            if (child instanceof LiteralArgumentBuilder && child.getName().equals(word.text()))
                candidates.add(child);
        if (candidates.isEmpty())
            for (ArgumentBuilder<S, ?> child : node.getArguments())
                if (child instanceof RequiredArgumentBuilder) candidates.add(child);
        if (candidates.isEmpty()) failure.offer(word.end(), UNKNOWN, 0);
        // There is no requirement check and the first candidate whose subtree ends on an executes
        // wins, whereas Brigadier filters nodes by their requirements and compares the parses of
        // all candidates.
        for (ArgumentBuilder<S, ?> child : candidates) {
            Map<String, Object> next = args;
            if (child instanceof RequiredArgumentBuilder) {
                try {
                    next = new HashMap<>(args);
                    next.put(child.getName(), child.parse(word.text()));
                } catch (CommandSyntaxException e) {
                    failure.offer(word.end(), e.getRawMessage(), 1);
                    continue;
                }
            }
            Match<S> found = walk(child, words, i + 1, next, failure);
            if (found != null) return found;
        }
        return null;
    }
}
