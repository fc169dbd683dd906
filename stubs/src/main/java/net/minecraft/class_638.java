package net.minecraft;

/**
 * Stand-in for Minecraft's ClientWorld: the mod only hands it on to new player entities.
 */
public class class_638 {
}
