/*
 * Stops end gateway teleports for players, and for a null entity, whenever the server's overworld
 * uses FloatingIslandsChunkGenerator. Non-player entities return before the server is looked up,
 * so they always keep vanilla handling. The check runs at the head of the static teleport method,
 * so a cancel skips that method's whole body, including any search for an exit.
 */
package com.bravitor.mod.mixin;

import com.bravitor.mod.world.gen.FloatingIslandsChunkGenerator;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2643;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2643.class)
public abstract class EndGatewayBlockEntityMixin {

    /**
     * Disables vanilla end gateway teleportation for players when the overworld
     * uses the floating islands generator.
     */
    @Inject(
            method = "tryTeleportingEntity(Lnet/minecraft/world/World;Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/BlockState;Lnet/minecraft/entity/Entity;Lnet/minecraft/block/entity/EndGatewayBlockEntity;)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void bravitor$disableVanillaTeleport(class_1937 world, class_2338 pos, class_2680 state, class_1297 entity, class_2643 blockEntity, CallbackInfo ci) {
        // A null entity is not caught by this test and falls through to the generator check.
        if (entity != null && !(entity instanceof class_3222)) {
            // Non-player entities keep vanilla behaviour
            return;
        }

        MinecraftServer server = world.method_8503();
        // When the world returns no server, nothing is cancelled and vanilla teleport runs.
        if (server != null) {
            // Check whether the overworld runs on the floating islands generator
            if (server.method_30002().method_14178().method_12129() instanceof FloatingIslandsChunkGenerator) {
                ci.cancel();
            }
        }
    }
}
