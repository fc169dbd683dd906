package net.minecraft;

/**
 * Stand-in for Minecraft's ItemStack: a count of one item.
 */
public class class_1799 {
    private final class_1792 item;
    private final int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public class_1792 method_7909() {
        // Unlike Minecraft, empty stacks don't give air.
        return item;
    }

    public int method_7947() {
        return count;
    }
}
