package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Brigadier's CommandDispatcher: holds the registered commands and runs command lines.
 */
public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Follows the line's words, separated by single spaces, down the command tree and runs the
     * command of the node that the last word reaches.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> options = roots;
        ArgumentBuilder<S, ?> node = null;
        for (String word : input.split(" ", -1)) {
            node = options.stream().filter(option -> option.accepts(word, arguments)).findFirst().orElse(null);
            if (node == null) {
                break;
            }
            options = node.children;
        }
        if (node == null || node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: /" + input);
        }
        // Picks the first accepting node in registration order; Brigadier prefers a matching
        // literal.
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
