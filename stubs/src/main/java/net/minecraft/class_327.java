package net.minecraft;

/**
 * Stand-in for Minecraft's TextRenderer: the stand-in draw context writes text as lines, so it has
 * no font to hold.
 */
public class class_327 {
}
