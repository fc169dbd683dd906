/*
 * On the client, runs at every return of class_355.method_1918 and swaps its class_2561 result for
 * what TierRenderer.appendTier builds from the class_640 entry's GameProfile id and name. A null
 * original is first replaced by a literal of the profile name, so appendTier never receives null
 * here.
 */
package org.weldara.nexustagger.mixin.client;

import com.mojang.authlib.GameProfile;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_355;
import net.minecraft.class_640;

import org.weldara.nexustagger.client.TierRenderer;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_355.class)
public class PlayerListHudMixin {
    
    @Inject(method = "method_1918(Lnet/minecraft/class_640;)Lnet/minecraft/class_2561;", at = @At("RETURN"), cancellable = true)
    private void prependTierToTabName(class_640 entry, CallbackInfoReturnable<class_2561> info) {
        class_2561 original = info.getReturnValue();
        GameProfile gameProfile = entry.method_2966();
        
        if (original == null) {
            original = class_2561.method_43470(gameProfile.name());
        }
        
        class_2561 modified = TierRenderer.appendTier(
                gameProfile.id(),
                gameProfile.name(),
                original
        );
        
        // setReturnValue cancels the callback, which Mixin only allows because the @Inject sets
        // cancellable = true; without it this call throws.
        info.setReturnValue(modified);
    }
    
}
