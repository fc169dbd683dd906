package net.fabricmc.api;

/**
 * Stand-in for Fabric's ClientModInitializer: the "client" entry point, called at a client's start.
 */
public interface ClientModInitializer {
    void onInitializeClient();
}
