package net.minecraft;

/**
 * Stand-in for Minecraft's PlayerListHud, the tab list.
 */
public class class_355 {
    /** The name that the entry shows in the tab list. */
    public class_2561 method_1918(class_640 entry) {
        // Only the profile name; Minecraft prefers the display name and adds team decoration.
        return class_2561.method_43470(entry.method_2966().name());
    }
}
