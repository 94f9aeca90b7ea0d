/*
 * Takes over server-side portal collision at positions EndStructureLoader marks as gated.
 * Non-player entities are simply stopped. Players are stopped too, then handed to
 * onGatedPortalPass or onGatedPortalBlocked depending on hasEnoughEnderEyes. The vanilla collision
 * body never runs at a gated position.
 */
package com.bravitor.mod.mixin;

import com.bravitor.mod.structure.EndStructureLoader;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2423;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2423.class)
public abstract class GatedNetherPortalMixin {

    @Inject(method = "onEntityCollision", at = @At("HEAD"), cancellable = true)
    private void bravitor$gateStructureNetherPortals(class_2680 state, class_1937 world, class_2338 pos,
                                                    class_1297 entity, CallbackInfo ci) {
        // Client-side worlds (field_9236 set) keep vanilla behaviour, so the gate handlers only
        // run on the server.
        if (world.field_9236) return;
        if (!EndStructureLoader.isGatedNetherPortal(pos.method_10263(), pos.method_10264(), pos.method_10260())) return;

        if (!(entity instanceof class_3222 sp)) {
            ci.cancel();
            return;
        }

        // Cancelling before calling the pass handler keeps vanilla collision from also acting on
        // the same tick.
        if (EndStructureLoader.hasEnoughEnderEyes(sp)) {
            ci.cancel();
            EndStructureLoader.onGatedPortalPass(world, pos, sp);
            return;
        }

        ci.cancel();
        EndStructureLoader.onGatedPortalBlocked(world, pos, sp);
    }
}
