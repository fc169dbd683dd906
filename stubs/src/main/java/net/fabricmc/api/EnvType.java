package net.fabricmc.api;

/**
 * Stand-in for Fabric's EnvType: the side a class belongs to.
 */
public enum EnvType {
    CLIENT
}
