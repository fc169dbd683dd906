package net.minecraft;

/**
 * Stand-in for Minecraft's ButtonWidget: a labelled button that runs its action when pressed.
 */
public class class_4185 extends class_339 {
    private final class_4241 onPress;

    private class_4185(class_2561 message, class_4241 onPress) {
        super(message);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public String label() {
        return message.getString();
    }

    /** Runs the action, unless the button is off. */
    public void press() {
        if (field_22763) {
            onPress.onPress(this);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.lines.add("[button] " + label() + (field_22763 ? "" : " (off)"));
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** Position and size only place the button in a window, which the stand-in has not. */
        public class_7840 method_46434(int x, int y, int width, int height) {
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(message, onPress);
        }
    }
}
