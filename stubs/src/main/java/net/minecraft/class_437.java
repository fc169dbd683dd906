package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's Screen: builds its widgets when shown and draws the drawable ones.
 */
public class class_437 {
    public final class_2561 field_22785;
    protected class_310 field_22787;
    protected int field_22789;
    protected int field_22790;
    protected final class_327 field_22793 = new class_327();
    /** The widgets that take input, drawable or not. */
    public final List<class_339> children = new ArrayList<>();
    private final List<class_339> drawables = new ArrayList<>();
    /** The widget that typed text goes to. */
    public class_339 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Sets the screen up for the client and window size, building its widgets anew. */
    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        drawables.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 drawable : drawables) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    protected <T extends class_339> T method_37063(T widget) {
        drawables.add(widget);
        return method_25429(widget);
    }

    protected <T extends class_339> T method_25429(T widget) {
        children.add(widget);
        return widget;
    }

    protected void method_48265(class_339 widget) {
        focused = widget;
    }
}
