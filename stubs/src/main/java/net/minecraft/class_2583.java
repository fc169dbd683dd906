package net.minecraft;

/**
 * Stand-in for Minecraft's Style: the colour of a piece of text, as rgb, or null for the default.
 */
public record class_2583(Integer color) {
    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb);
    }

    public class_2583 method_10977(class_124 formatting) {
        return new class_2583(formatting.rgb);
    }
}
