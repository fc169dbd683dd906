package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's DrawContext: records what a frame draws, a tagged line each.
 */
public class class_332 {
    public final List<String> lines = new ArrayList<>();

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        // Position and colour are dropped; Minecraft draws centred on centerX.
        method_27535(textRenderer, text, centerX, y, color);
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        lines.add("[text] " + text.getString());
    }
}
