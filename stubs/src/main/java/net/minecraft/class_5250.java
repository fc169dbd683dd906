package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * Stand-in for Minecraft's MutableText.
 */
public class class_5250 implements class_2561 {
    private final String content;
    private final List<class_2561> siblings = new ArrayList<>();
    /**
     * Style here holds only a colour; Minecraft's Style also carries bold, italic, click and hover
     * settings.
     */
    private class_2583 style = new class_2583(null);

    class_5250(String content) {
        this.content = content;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styler) {
        style = styler.apply(style);
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        return method_27694(style -> style.method_10977(formatting));
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(content);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(content);
        for (class_2561 sibling : siblings) {
            text.append(sibling.getString());
        }
        return text.toString();
    }
}
