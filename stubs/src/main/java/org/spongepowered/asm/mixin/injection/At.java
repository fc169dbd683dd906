package org.spongepowered.asm.mixin.injection;

/**
 * Stand-in for Mixin's At annotation: where in the target method the handler is called.
 */
public @interface At {
    String value();
}
