/*
 * Cancels the target's generate method before any of its body runs whenever the generator
 * argument's method_43321 collection is empty, so generate only proceeds when that collection has
 * at least one entry.
 */
package com.bravitor.mod.mixin;

import net.minecraft.class_4659;
import net.minecraft.class_4662;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4659.class)
public abstract class BeehiveTreeDecoratorMixin {

    @Inject(method = "generate", at = @At("HEAD"), cancellable = true)
    private void bravitor$skipWhenNoLogs(class_4662.class_7402 generator, CallbackInfo ci) {
        if (generator.method_43321().isEmpty()) ci.cancel();
    }
}
