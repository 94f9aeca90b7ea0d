/*
 * Logs the outcomes of isStartChunk after it returns, capped so the log stays short. Only the
 * first true result in the whole run is logged, together with the size of the calculator's
 * position list for this placement. At most the first 15 false results are logged. Both counters
 * are static, so they are shared by every placement instance and never reset.
 */
package com.bravitor.mod.mixin;

import com.bravitor.mod.BravitorMod;

import java.util.List;

import net.minecraft.class_1923;
import net.minecraft.class_6871;
import net.minecraft.class_7869;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_6871.class)
public abstract class StrongholdStartChunkDebugMixin {

    private static boolean firstTrue = false;
    private static int falseCount = 0;
    /**
     * Cap on logged false results: the 16th false call and every one after it return at once.
     */
    private static final int MAX_FALSE = 15;

    @Inject(method = "isStartChunk", at = @At("RETURN"))
    private void bravitor$logIsStartChunk(class_7869 calculator,
                                         int chunkX, int chunkZ, CallbackInfoReturnable<Boolean> cir) {
        boolean result = cir.getReturnValue();
        if (result) {
            if (firstTrue) return;
            firstTrue = true;
            // The cast lets the mixin pass its own target instance to the calculator.
            List<class_1923> positions = calculator.method_46707((class_6871) (Object) this);
            // The list size is logged as -1 when the calculator returns null.
            BravitorMod.LOGGER.info("[Bravitor] ring isStartChunk([{},{}]) = TRUE listSize={}",
                    chunkX, chunkZ, positions == null ? -1 : positions.size());
        } else {
            if (falseCount >= MAX_FALSE) return;
            falseCount++;
            BravitorMod.LOGGER.info("[Bravitor] ring isStartChunk([{},{}]) = false", chunkX, chunkZ);
        }
    }
}
