package net.fabricmc.api;

/**
 * Stand-in for Fabric's ModInitializer: the "main" entry point, called at start.
 */
public interface ModInitializer {
    void onInitialize();
}
