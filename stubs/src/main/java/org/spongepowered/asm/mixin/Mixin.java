package org.spongepowered.asm.mixin;

/**
 * Stand-in for Mixin's Mixin annotation: names the class that a mixin applies to.
 */
public @interface Mixin {
    /**
     * One class, where Mixin's annotation takes an array.
     */
    Class<?> value();
}
