package org.spongepowered.asm.mixin.injection;

/**
 * Stand-in for Mixin's Inject annotation: a handler to call in the target method.
 */
public @interface Inject {
    /**
     * One selector, where Mixin's annotation takes an array.
     */
    String method();

    At at();

    boolean cancellable() default false;
}
