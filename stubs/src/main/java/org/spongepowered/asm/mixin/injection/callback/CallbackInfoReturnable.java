package org.spongepowered.asm.mixin.injection.callback;

/**
 * Stand-in for Mixin's CallbackInfoReturnable: the value that the target method returns, which a
 * cancellable handler may replace.
 */
public class CallbackInfoReturnable<R> {
    private final String name;
    private final boolean cancellable;
    private R returnValue;

    public CallbackInfoReturnable(String name, boolean cancellable, R returnValue) {
        this.name = name;
        this.cancellable = cancellable;
        this.returnValue = returnValue;
    }

    public R getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(R returnValue) {
        if (!cancellable) {
            // Mixin throws its CancellationException here instead.
            throw new IllegalStateException(name + " is not cancellable");
        }
        this.returnValue = returnValue;
    }
}
