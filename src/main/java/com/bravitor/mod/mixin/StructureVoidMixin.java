/*
 * Filters the result of every structure's position lookup after it returns, only in worlds using
 * FloatingIslandsChunkGenerator. Empty results and other generators pass through untouched.
 * Positions within 4 blocks of the world's bottom are replaced with an empty result, and those
 * below y 100 are only logged.
 */
package com.bravitor.mod.mixin;

import com.bravitor.mod.BravitorMod;
import com.bravitor.mod.world.gen.FloatingIslandsChunkGenerator;

import java.util.Optional;

import net.minecraft.class_3195;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3195.class)
public abstract class StructureVoidMixin {

    /**
     * На плавающих островах отбрасывает структуры, чья позиция оказалась
     * у самого дна мира (в пустоте), и предупреждает о подозрительно низких (y < 100).
     */
    @Inject(method = "getValidStructurePosition", at = @At("RETURN"), cancellable = true)
    private void bravitor$rejectStructuresInVoid(class_3195.class_7149 context,
                                                CallbackInfoReturnable<Optional<class_3195.class_7150>> cir) {
        Optional<class_3195.class_7150> result = cir.getReturnValue();
        // Null and empty results are returned as they came.
        if (result == null || result.isEmpty()) return;

        if (!(context.comp_562() instanceof FloatingIslandsChunkGenerator)) return;

        int y = result.get().comp_571().method_10264();
        // At runtime this is the target structure instance, so the log names its concrete class.
        String type = this.getClass().getSimpleName();

        // Worked bound: with a bottom of -64, any y of -60 or lower is rejected.
        if (y <= context.comp_569().method_31607() + 4) {
            BravitorMod.LOGGER.warn("[Bravitor] REJECTED structure {} in void at y={}", type, y);
            cir.setReturnValue(Optional.empty());
        } else if (y < 100) {
            BravitorMod.LOGGER.warn("[Bravitor] Suspicious low structure {} at y={}", type, y);
        }
    }
}
