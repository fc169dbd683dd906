package net.minecraft;

import java.util.Arrays;

/**
 * Stand-in for Minecraft's PlayerInventory: 36 main slots, 4 armour slots and the off hand.
 */
public class class_1661 {
    private final class_1799[] stacks = new class_1799[41];

    public class_1661() {
        Arrays.fill(stacks, new class_1799(null, 0));
    }

    public int method_5439() {
        return stacks.length;
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    /** Puts the stack in the first empty slot; false when every slot is taken. */
    public boolean add(class_1799 stack) {
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i].method_7960()) {
                stacks[i] = stack;
                return true;
            }
        }
        return false;
    }
}
