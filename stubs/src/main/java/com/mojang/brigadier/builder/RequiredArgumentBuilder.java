package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Map;

/**
 * Stand-in for Brigadier's RequiredArgumentBuilder: a node that takes a word as a named argument.
 */
public class RequiredArgumentBuilder<S> extends ArgumentBuilder<S, RequiredArgumentBuilder<S>> {
    private final String name;
    private final StringArgumentType type;

    public RequiredArgumentBuilder(String name, StringArgumentType type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public boolean accepts(String word, Map<String, Object> arguments) {
        if (!type.accepts(word)) {
            return false;
        }
        arguments.put(name, word);
        return true;
    }
}
