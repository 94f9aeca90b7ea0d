/*
 * Replaces stronghold placement in worlds using FloatingIslandsChunkGenerator. At the head of
 * getStructurePosition it loads EndStructureLoader and returns a position holding one
 * EndStructurePiece whose box spans the loaded structures' footprint, so the vanilla stronghold
 * search is skipped. Other generators fall through to vanilla after the log line.
 */
package com.bravitor.mod.mixin;

import com.bravitor.mod.BravitorMod;
import com.bravitor.mod.structure.EndStructureLoader;
import com.bravitor.mod.structure.EndStructurePiece;
import com.bravitor.mod.world.gen.FloatingIslandsChunkGenerator;

import java.util.Optional;

import net.minecraft.class_2338;
import net.minecraft.class_3188;
import net.minecraft.class_3195;
import net.minecraft.class_3341;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3188.class)
public abstract class StrongholdStructureMixin {

    @Inject(method = "getStructurePosition", at = @At("HEAD"), cancellable = true)
    private void bravitor$replaceStrongholdWithEndStructures(class_3195.class_7149 context,
                                                           CallbackInfoReturnable<Optional<class_3195.class_7150>> cir) {
        boolean floatingIslands = context.comp_562() instanceof FloatingIslandsChunkGenerator;
        BravitorMod.LOGGER.info("[Bravitor] getStructurePosition(stronghold) called for chunk {} generator={}",
                context.comp_568(), context.comp_562().getClass().getSimpleName());

        if (!floatingIslands) return; // not our dimension — vanilla stronghold generation

        // Runs on every call, before footprint is read.
        EndStructureLoader.load();

        // The base sits at the chunk's minimum block corner and at the fixed height below.
        int baseX = context.comp_568().method_8326();
        int baseZ = context.comp_568().method_8328();
        int baseY = 200; // fixed base height
        class_2338 basePos = new class_2338(baseX, baseY, baseZ);

        // One piece covering the whole footprint of the loaded structures,
        // from baseY up to the generator's top.
        int[] fp = EndStructureLoader.footprint(basePos);
        // The footprint array is read as min X, max X, min Z, max Z.
        int minBoxX = fp[0];
        int maxBoxX = fp[1];
        int minBoxZ = fp[2];
        int maxBoxZ = fp[3];
        int minY = context.comp_562().method_33730();
        // The top is the highest block inside the generator's height: a minimum of -64 and height
        // 384 give -64 + 384 - 1 = 319.
        int topY = minY + context.comp_562().method_12104() - 1;
        class_3341 box = new class_3341(minBoxX, baseY, minBoxZ, maxBoxX, topY, maxBoxZ);

        BravitorMod.LOGGER.info("[Bravitor] Replacing stronghold: basePos={} box={}", basePos, box);

        // The returned position carries basePos, and its collector callback adds the single piece
        // covering the box.
        cir.setReturnValue(Optional.of(new class_3195.class_7150(basePos,
                collector -> collector.method_35462(new EndStructurePiece(box)))));
    }
}
