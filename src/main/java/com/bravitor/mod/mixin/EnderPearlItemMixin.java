/*
 * Makes ender pearl use fail, with no throw, whenever the user's block position lies in
 * EndStructureLoader's upper island territory; elsewhere vanilla use runs unchanged.
 */
package com.bravitor.mod.mixin;

import com.bravitor.mod.structure.EndStructureLoader;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1776;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1776.class)
public abstract class EnderPearlItemMixin {

    /**
     * Block ender pearl usage on the upper island.
     */
    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void bravitor$blockPearlsOnUpperIsland(class_1937 world, class_1657 user, class_1268 hand, CallbackInfoReturnable<class_1271<class_1799>> cir) {
        if (EndStructureLoader.isInUpperIslandTerritory(user.method_31477(), user.method_31478(), user.method_31479())) {
            // Setting the return value cancels the vanilla body. The result wraps the stack still
            // held in that hand, so nothing is thrown and the stack is returned as it was.
            cir.setReturnValue(class_1271.method_22431(user.method_5998(hand)));
        }
    }
}
