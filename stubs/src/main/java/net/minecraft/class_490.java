package net.minecraft;

/**
 * Stand-in for Minecraft's InventoryScreen: only its drawing of a player's model.
 */
public class class_490 {
    public static void method_2486(class_332 context, int x1, int y1, int x2, int y2, int size, float scale,
                                  float mouseX, float mouseY, class_1657 entity) {
        // Records only the name; Minecraft draws the model.
        context.lines.add("[model] " + entity.method_5477().getString());
    }
}
