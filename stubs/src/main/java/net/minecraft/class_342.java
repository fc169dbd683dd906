package net.minecraft;

import java.util.function.Consumer;

/**
 * Stand-in for Minecraft's TextFieldWidget: a line of typed text up to a maximum length.
 */
public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(message);
    }

    public void method_1880(int maxLength) {
        // Text already longer is kept; Minecraft cuts it to the new length.
        this.maxLength = maxLength;
    }

    public String method_1882() {
        return text;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    /** Adds the typed text at the end, cut at the maximum length, and tells the listener. */
    public void type(String typed) {
        text = (text + typed).substring(0, Math.min(maxLength, text.length() + typed.length()));
        if (changedListener != null) {
            changedListener.accept(text);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.lines.add("[field] " + text);
    }
}
