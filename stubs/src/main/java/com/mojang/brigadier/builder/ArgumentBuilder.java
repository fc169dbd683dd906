package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Brigadier's ArgumentBuilder: a node of the command tree, with the nodes that may
 * follow it and what runs when the command line ends on it.
 */
@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    public Command<S> command;

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return (T) this;
    }

    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }

    /** Whether this node takes the word; an argument node also stores it in arguments. */
    public abstract boolean accepts(String word, Map<String, Object> arguments);
}
