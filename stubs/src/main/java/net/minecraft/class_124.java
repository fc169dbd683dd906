package net.minecraft;

/**
 * Stand-in for Minecraft's Formatting: the two colours the mod uses.
 */
public enum class_124 {
    field_1068(0xFFFFFF),
    field_1080(0xAAAAAA);

    final int rgb;

    class_124(int rgb) {
        this.rgb = rgb;
    }
}
