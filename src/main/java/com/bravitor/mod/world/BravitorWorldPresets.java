/*
 * Puts FloatingIslandsChunkGenerator.CODEC under the id floating_islands in
 * class_7923.field_41157, then BravitorBiomeSource.CODEC under bravitor_biomes in
 * class_7923.field_41156. The log line is written only after both method_10230 calls have
 * returned.
 */
package com.bravitor.mod.world;

import com.bravitor.mod.BravitorMod;
import com.bravitor.mod.world.gen.FloatingIslandsChunkGenerator;
import com.bravitor.mod.world.gen.BravitorBiomeSource;

/**
 * Registers the codecs of the Bravitor chunk generator and biome source.
 */
public class BravitorWorldPresets {

    public static void register() {
        net.minecraft.class_2378.method_10230(
                net.minecraft.class_7923.field_41157,
                BravitorMod.id("floating_islands"),
                FloatingIslandsChunkGenerator.CODEC
        );

        net.minecraft.class_2378.method_10230(
                net.minecraft.class_7923.field_41156,
                BravitorMod.id("bravitor_biomes"),
                BravitorBiomeSource.CODEC
        );

        BravitorMod.LOGGER.info("Bravitor chunk generator and biome source registered!");
    }
}
