package com.bravitor.mod.mixin;

import com.bravitor.mod.BravitorMod;
import com.bravitor.mod.structure.StrongholdChunkCache;

import java.util.List;

import net.minecraft.class_1923;
import net.minecraft.class_2960;
import net.minecraft.class_6871;
import net.minecraft.class_6874;
import net.minecraft.class_6880;
import net.minecraft.class_7059;
import net.minecraft.class_7869;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_7869.class)
public abstract class StructurePlacementDebugMixin {

    /**
     * Both flags are static, so each message appears at most once per JVM run, not per world.
     */
    private static boolean setLogged = false;

    private static boolean ringPositionsLogged = false;

    /**
     * Логируем оба раздельно, чтобы не объединять два независимых факта:
     * 1) стронгхолд-сет (c ключом /strongholds) вообще зарегистрирован;
     * 2) для StrongholdConcentricRingsStructurePlacement placement позиции
     *    рассчитаны НЕ как null (т.е. isStartChunk не тривиально false).
     */
    @Inject(method = "getStructureSets", at = @At("RETURN"))
    private void bravitor$logStrongholdSetPresence(CallbackInfoReturnable<List<class_6880<class_7059>>> cir) {
        if (setLogged) return;
        List<class_6880<class_7059>> sets = cir.getReturnValue();
        // An empty or null result leaves setLogged false, so a later call can still log.
        if (sets == null || sets.isEmpty()) return;

        for (class_6880<class_7059> set : sets) {
            if (set.method_40230().isEmpty()) continue;
            // Matches by path only, so any namespace's "strongholds" set counts.
            class_2960 id = set.method_40230().get().method_29177();
            if (!id.method_12832().equals("strongholds")) continue;

            class_6874 placement = set.comp_349().comp_511();
            boolean concentric = placement instanceof class_6871;
            setLogged = true;
            BravitorMod.LOGGER.info("[Bravitor] getStructureSets() contains strongholds: concentric={} totalSets={}",
                    concentric, sets.size());
            break;
        }
    }

    @Inject(method = "getPlacementPositions", at = @At("RETURN"))
    private void bravitor$logRingPositionsOnce(class_6871 placement,
                                              CallbackInfoReturnable<List<class_1923>> cir) {
        List<class_1923> positions = cir.getReturnValue();
        // Every world's non-empty positions replace the cache; only the log lines are once per run.
        if (ringPositionsLogged) {
            if (positions != null && !positions.isEmpty()) StrongholdChunkCache.setStrongholdChunks(positions);
            return;
        }
        // null = isStartChunk на каждый чанк вернёт false. Это и есть прямая
        // причина "нет чанков-кандидатов", независимо от всего остального.
        if (positions == null) {
            ringPositionsLogged = true;
            BravitorMod.LOGGER.info("[Bravitor] STRONGHOLD ring positions returned NULL -> isStartChunk always false");
            return;
        }
        // An empty list leaves the flag unset so a later non-empty result can still be cached.
        if (positions.isEmpty()) return;
        ringPositionsLogged = true;
        StrongholdChunkCache.setStrongholdChunks(positions);
        BravitorMod.LOGGER.info("[Bravitor] STRONGHOLD RING POSITIONS ({}) computed: {}",
                positions.size(), positions);
    }
}
