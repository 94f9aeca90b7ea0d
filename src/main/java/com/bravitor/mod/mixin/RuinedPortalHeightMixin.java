package com.bravitor.mod.mixin;

import com.bravitor.mod.world.gen.FloatingIslandsChunkGenerator;

import net.minecraft.class_2794;
import net.minecraft.class_3341;
import net.minecraft.class_5183;
import net.minecraft.class_5189;
import net.minecraft.class_5539;
import net.minecraft.class_5819;
import net.minecraft.class_7138;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides the ruined nether portal floor height on Bravitor's floating islands:
 * portals on high islands are placed relative to the island top, all others at
 * a fixed y=200.
 */
@Mixin(class_5183.class)
public abstract class RuinedPortalHeightMixin {

    /**
     * Fixed floor height for portals on islands whose top is below 184.
     */
    private static final int BRAVITOR_PORTAL_Y = 200;

    @Inject(method = "getFloorHeight", at = @At("HEAD"), cancellable = true)
    private static void bravitor$fixedPortalHeight(class_5819 random, class_2794 chunkGenerator,
            class_5189.class_5191 placement, boolean airPocket, int groundY, int airY,
            class_3341 box, class_5539 world, class_7138 noiseConfig,
            CallbackInfoReturnable<Integer> cir) {
        // Only on Bravitor's floating islands — no-op everywhere else.
        if (!(chunkGenerator instanceof FloatingIslandsChunkGenerator)) return;

        // Island top is one above groundY; groundY 190 gives top 191 and a returned height of 202.
        int islandTop = groundY + 1;

        // High islands: place the portal 11 blocks above the island top.
        if (islandTop >= 184) {
            cir.setReturnValue(islandTop + 11);
            return;
        }

        // Otherwise: spawn at the fixed Y.
        cir.setReturnValue(BRAVITOR_PORTAL_Y);
    }
}
