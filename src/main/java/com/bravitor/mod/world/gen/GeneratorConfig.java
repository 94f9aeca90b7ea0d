/*
 * Holds one world's generator settings as mutable public fields with defaults, plus a copy method
 * and a black-list check. BravitorBiomeSource reads startBiome, lowerLayerEnabled and
 * disabledBiomes from it.
 */
package com.bravitor.mod.world.gen;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-world generator settings, read by the chunk generator / biome source.
 */
public final class GeneratorConfig {

    /**
     * DEFAULT is one shared mutable object; editing its fields affects every biome source still
     * holding it, whereas copy() returns an independent instance.
     */
    public static final GeneratorConfig DEFAULT = new GeneratorConfig();

    public int cellSize = 300;
    public int minRadius = 80;
    public int maxRadius = 250;
    public int baseY = 200;
    public boolean lowerLayerEnabled = true;
    public int ovSpacing = 350;
    public String startBiome = "minecraft:plains";
    public List<String> disabledBiomes = new ArrayList<>();

    public boolean introCinematicEnabled = true;

    public GeneratorConfig copy() {
        GeneratorConfig c = new GeneratorConfig();
        c.cellSize = cellSize;
        c.minRadius = minRadius;
        c.maxRadius = maxRadius;
        c.baseY = baseY;
        c.lowerLayerEnabled = lowerLayerEnabled;
        c.ovSpacing = ovSpacing;
        c.startBiome = startBiome;
        // The list is duplicated so the two black-lists change separately; the String fields are
        // shared.
        c.disabledBiomes = new ArrayList<>(disabledBiomes);
        c.introCinematicEnabled = introCinematicEnabled;
        return c;
    }

    /** True if the given biome (registry id, e.g. {@code minecraft:plains}) is on the black-list. */
    public boolean isBiomeDisabled(String biomeId) {
        // Matching compares whole ids and ignores case, e.g. MINECRAFT:PLAINS matches
        // minecraft:plains; an empty list disables nothing.
        for (String b : disabledBiomes) {
            if (b.equalsIgnoreCase(biomeId)) return true;
        }
        return false;
    }
}
