/*
 * Builds the island settings screen for the world creator, seeded from the current generator's own
 * config when it is a FloatingIslandsChunkGenerator and from GeneratorConfig.DEFAULT otherwise.
 */
package com.bravitor.mod.client.screen;

import com.bravitor.mod.world.gen.FloatingIslandsChunkGenerator;
import com.bravitor.mod.world.gen.GeneratorConfig;

import net.minecraft.class_2794;
import net.minecraft.class_437;
import net.minecraft.class_525;
import net.minecraft.class_5293;
import net.minecraft.class_7193;

/**
 * Opens our settings screen, starting from the current generator's config when it is ours.
 */
public class BravitorLevelScreenProvider implements class_5293 {
    public class_437 createEditScreen(class_525 parent, class_7193 levelHolder) {
        GeneratorConfig config = GeneratorConfig.DEFAULT.copy();
        // The same comp_1028().method_45513() chain is used in BravitorSettingsScreen.applyConfig
        // to read the seed and biome source back out.
        class_2794 generator = levelHolder.comp_1028().method_45513();
        if (generator instanceof FloatingIslandsChunkGenerator fig) {
            config = fig.config.copy();
        }
        return new BravitorSettingsScreen(parent, config);
    }
}
