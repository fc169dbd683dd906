package net.minecraft;

/**
 * Stand-in for Minecraft's ClickableWidget: a widget with a label that can be switched off.
 */
public abstract class class_339 {
    public boolean field_22763 = true;
    protected class_2561 message;

    protected class_339(class_2561 message) {
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public abstract void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
