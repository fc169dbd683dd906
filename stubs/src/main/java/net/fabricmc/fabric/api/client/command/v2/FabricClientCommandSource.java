package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Stand-in for Fabric's FabricClientCommandSource: the client that runs a client command.
 */
public class FabricClientCommandSource {
    private final class_310 client;

    public FabricClientCommandSource(class_310 client) {
        this.client = client;
    }

    public class_310 getClient() {
        return client;
    }

    /** Posts the message in the client's chat. */
    public void sendFeedback(class_2561 message) {
        client.chat.add(message);
    }
}
