package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's Item, with the item registry: one object for each item id.
 */
public class class_1792 {
    private static final Map<String, class_1792> REGISTRY = new HashMap<>();
    private final String id;

    private class_1792(String id) {
        this.id = id;
    }

    /** The item with that id, such as "diamond_sword"; the same object on every call. */
    public static class_1792 byId(String id) {
        return REGISTRY.computeIfAbsent(id, class_1792::new);
    }

    public String method_7876() {
        return "item.minecraft." + id;
    }
}
