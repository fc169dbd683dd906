package net.minecraft;

/**
 * Stand-in for Minecraft's Text: a piece of text with a style and appended siblings.
 */
public interface class_2561 {
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

    class_5250 method_27661();

    /** The whole text: its own content followed by its siblings'. */
    String getString();
}
