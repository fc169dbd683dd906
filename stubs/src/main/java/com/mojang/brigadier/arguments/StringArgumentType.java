package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

/**
 * Stand-in for Brigadier's StringArgumentType: a single unquoted word.
 */
public class StringArgumentType {
    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    /** A word holds only letters, digits and the characters _ - . + */
    public boolean accepts(String word) {
        return word.matches("[0-9A-Za-z_.+-]+");
    }
}
