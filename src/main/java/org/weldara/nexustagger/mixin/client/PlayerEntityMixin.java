/*
 * On the client, runs at every return of class_1657.method_5476 and swaps the returned class_2561
 * for what TierRenderer.appendTier builds from the instance's method_5667 value, method_5477
 * string and the original result.
 */
package org.weldara.nexustagger.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_2561;

import org.weldara.nexustagger.client.TierRenderer;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1657.class)
public class PlayerEntityMixin {

    @Inject(method = "method_5476()Lnet/minecraft/class_2561;", at = @At("RETURN"), cancellable = true)
    private void prependTierToName(CallbackInfoReturnable<class_2561> info) {
        // The double cast is needed because this mixin class is not a class_1657 subtype at
        // compile time, though at runtime it is the target.
        class_1657 self = (class_1657)(Object)this;
        class_2561 modified = TierRenderer.appendTier(
                self.method_5667(),
                self.method_5477().getString(),
                info.getReturnValue()
        );
        info.setReturnValue(modified);
    }
}
