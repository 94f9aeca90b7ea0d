/*
 * Adds a world preset once vanilla bootstrap has registered its own. The preset's overworld uses
 * FloatingIslandsChunkGenerator with the bravitor:extended_overworld dimension type. Its nether
 * and end use noise generators built from registry lookups. All three are stored under their
 * dimension keys and registered as bravitor:floating_islands. Finally it repoints the shadowed
 * static key field_25050 at the new preset.
 */
package com.bravitor.mod.mixin;

import com.bravitor.mod.BravitorMod;
import com.bravitor.mod.world.gen.FloatingIslandsChunkGenerator;
import com.bravitor.mod.world.gen.BravitorBiomeSource;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1959;
import net.minecraft.class_2169;
import net.minecraft.class_2794;
import net.minecraft.class_2874;
import net.minecraft.class_3754;
import net.minecraft.class_4766;
import net.minecraft.class_5284;
import net.minecraft.class_5317;
import net.minecraft.class_5321;
import net.minecraft.class_5363;
import net.minecraft.class_7134;
import net.minecraft.class_7145;
import net.minecraft.class_7871;
import net.minecraft.class_7891;
import net.minecraft.class_7924;
import net.minecraft.class_8197;
import net.minecraft.class_8198;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_5317.class)
public class WorldPresetsMixin {

    @Shadow
    @Mutable
    public static class_5321<class_7145> field_25050;

    /**
     * TAIL injection runs after the vanilla presets are registered, so the lookups below can
     * resolve existing entries.
     */
    @Inject(method = "bootstrap", at = @At("TAIL"))
    private static void onBootstrap(class_7891<class_7145> registerable, CallbackInfo ci) {
        class_7871<class_2874> dimensionTypeLookup = registerable.method_46799(class_7924.field_41241);

        // The biome source is built with a seed of 0 here, not with any world's seed.
        class_2794 chunkGenerator = new FloatingIslandsChunkGenerator(new BravitorBiomeSource(0L));

        class_5321<class_2874> extendedDimKey = class_5321.method_29179(class_7924.field_41241, BravitorMod.id("extended_overworld"));
        class_5363 dimensionOptions = new class_5363(
                dimensionTypeLookup.method_46747(extendedDimKey),
                chunkGenerator
        );

        // Each of the three dimension keys is put once, so the map holds exactly three entries.
        Map<class_5321<class_5363>, class_5363> dimensions = new HashMap<>();

        // The custom generator and extended dimension type go under field_25412.
        dimensions.put(class_5363.field_25412, dimensionOptions);

        class_7871<class_1959> biomeLookup = registerable.method_46799(class_7924.field_41236);
        class_7871<class_5284> noiseSettingsLookup = registerable.method_46799(class_7924.field_41243);
        class_7871<class_8197> multiNoiseLookup = registerable.method_46799(class_7924.field_43089);

        // The nether entry pairs a multi-noise biome source from the field_42991 parameters with
        // the field_26357 noise settings.
        class_4766 netherBiomeSource = class_4766.method_49503(multiNoiseLookup.method_46747(class_8198.field_42991));
        class_2794 netherGenerator = new class_3754(netherBiomeSource, noiseSettingsLookup.method_46747(class_5284.field_26357));
        dimensions.put(class_5363.field_25413, new class_5363(dimensionTypeLookup.method_46747(class_7134.field_37667), netherGenerator));

        // The end entry uses a biome source built from the biome lookup and the field_26358 noise
        // settings.
        class_2169 endBiomeSource = class_2169.method_46680(biomeLookup);
        class_2794 endGenerator = new class_3754(endBiomeSource, noiseSettingsLookup.method_46747(class_5284.field_26358));
        dimensions.put(class_5363.field_25414, new class_5363(dimensionTypeLookup.method_46747(class_7134.field_37668), endGenerator));

        // Registers the preset under bravitor:floating_islands, the same key the button mixin
        // checks for.
        registerable.method_46838(class_5321.method_29179(class_7924.field_41250, BravitorMod.id("floating_islands")), new class_7145(dimensions));
        // The key is rebuilt from the same registry and id, so it equals the key just registered.
        field_25050 = class_5321.method_29179(class_7924.field_41250, BravitorMod.id("floating_islands"));
    }
}
