package net.minecraft;

import com.mojang.authlib.GameProfile;

/**
 * Stand-in for Minecraft's ClientPlayerEntity: the local player, with an inventory and the chat.
 */
public class class_746 extends class_1657 {
    private final class_1661 inventory = new class_1661();

    public class_746(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    /** Posts the message in the client's chat. */
    public void method_7353(class_2561 message, boolean overlay) {
        // overlay is ignored; Minecraft shows such messages over the hotbar, not in chat.
        class_310.method_1551().chat.add(message);
    }

    public class_1661 method_31548() {
        return inventory;
    }
}
