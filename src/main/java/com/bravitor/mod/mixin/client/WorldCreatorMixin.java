/*
 * Injects at the head of getLevelScreenProvider and, when the selected world type's registry key
 * has the id BravitorMod.id("floating_islands"), returns a new BravitorLevelScreenProvider in
 * place of the method's own result; any other world type leaves the method to run unchanged.
 */
package com.bravitor.mod.mixin.client;

import com.bravitor.mod.BravitorMod;
import com.bravitor.mod.client.screen.BravitorLevelScreenProvider;

import net.minecraft.class_5293;
import net.minecraft.class_8100;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_8100.class)
public abstract class WorldCreatorMixin {

    /**
     * Hands the create-world screen's Customize button the settings screen when the selected
     * world type is the floating_islands preset.
     */
    @Inject(method = "getLevelScreenProvider", at = @At("HEAD"), cancellable = true)
    private void bravitor$provideSettingsScreen(CallbackInfoReturnable<class_5293> cir) {
        class_8100.class_8101 worldType = ((class_8100) (Object) this).method_48730();
        // The key comes as an Optional, so a world type that has no key never matches; only the
        // key's id is compared.
        if (worldType.comp_1238().method_40230().filter(key -> key.method_29177().equals(BravitorMod.id("floating_islands"))).isPresent()) {
            // Setting the return value on this cancellable callback skips the rest of the target
            // method.
            cir.setReturnValue(new BravitorLevelScreenProvider());
        }
    }
}
