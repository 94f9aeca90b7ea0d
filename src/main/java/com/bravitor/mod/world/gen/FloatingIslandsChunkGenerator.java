/*
 * Generates a world of floating islands. The upper layer has at most one jittered island per
 * square grid cell, and an optional lower layer has smaller islands on a finer 120-block grid.
 * Each island's position, radius, height and biome come from integer hashes of its cell
 * coordinates. Chunk filling, height queries, column samples and the static biome and spawn
 * lookups therefore each recompute the same islands and must keep identical formulas. Upper-island
 * geometry passes through a static cache that the constructor clears. Chunk filling paints upper
 * islands first, then spawn schematics, the lower layer and loaded structures, so later writes win
 * where they overlap.
 */
package com.bravitor.mod.world.gen;

import com.mojang.datafixers.util.Function11;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.bravitor.mod.structure.ArenaLoader;
import com.bravitor.mod.structure.EndStructureLoader;
import com.bravitor.mod.structure.IslandClusterLoader;
import com.bravitor.mod.structure.LitematicaLoader;
import com.bravitor.mod.structure.SchematicLoader;
import com.bravitor.mod.structure.StrongholdChunkCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2893;
import net.minecraft.class_2902;
import net.minecraft.class_3233;
import net.minecraft.class_3830;
import net.minecraft.class_4543;
import net.minecraft.class_4966;
import net.minecraft.class_5138;
import net.minecraft.class_5321;
import net.minecraft.class_5539;
import net.minecraft.class_5819;
import net.minecraft.class_6748;
import net.minecraft.class_6880;
import net.minecraft.class_7138;

public class FloatingIslandsChunkGenerator extends class_2794 {
    /**
     * Serialized form of the generator. Every field except the biome source is optional, and a
     * missing field takes the default given here (cell size 300, radii 80 to 250, height 200,
     * lower layer and intro on). The Function11 cast selects the eleven-argument constructor, so
     * its parameter order must match the order of the group fields.
     */
    public static final Codec<FloatingIslandsChunkGenerator> CODEC = RecordCodecBuilder.create(instance -> {
        return instance.group(
                class_1966.field_24713.fieldOf("biome_source").forGetter(class_2794::method_12098),
                Codec.LONG.optionalFieldOf("seed", 0L).forGetter(gen -> gen.worldSeed),
                Codec.INT.optionalFieldOf("cell_size", 300).forGetter(gen -> gen.config.cellSize),
                Codec.INT.optionalFieldOf("island_min_radius", 80).forGetter(gen -> gen.config.minRadius),
                Codec.INT.optionalFieldOf("island_max_radius", 250).forGetter(gen -> gen.config.maxRadius),
                Codec.INT.optionalFieldOf("island_height", 200).forGetter(gen -> gen.config.baseY),
                Codec.BOOL.optionalFieldOf("lower_layer", true).forGetter(gen -> gen.config.lowerLayerEnabled),
                Codec.INT.optionalFieldOf("ov_spacing", 350).forGetter(gen -> gen.config.ovSpacing),
                Codec.STRING.optionalFieldOf("start_biome", "minecraft:plains").forGetter(gen -> gen.config.startBiome),
                Codec.list(Codec.STRING).optionalFieldOf("disabled_biomes", List.of()).forGetter(gen -> gen.config.disabledBiomes),
                Codec.BOOL.optionalFieldOf("intro_cinematic", true).forGetter(gen -> gen.config.introCinematicEnabled)
        ).apply(instance, instance.stable((Function11<class_1966, Long, Integer, Integer, Integer, Integer, Boolean,
                Integer, String, List<String>, Boolean, FloatingIslandsChunkGenerator>) FloatingIslandsChunkGenerator::new));
    });

    public static final int CELL_SIZE = 300;
    /**
     * Size of the center offset term: an island center is its cell center plus a method_43048
     * result minus this value, on each axis.
     */
    private static final int OFFSET_RANGE = 80;
    /**
     * Blocks kept between an island's shrunken rim and each neighbor's unshrunk rim in
     * computeIslandDataWithAdjustmentImpl.
     */
    private static final int MIN_GAP = 4;
    private static final float ISLAND_CHANCE = 1.0f;
    private static final int MIN_RADIUS = 80;
    private static final int MAX_RADIUS = 250;
    private static final int SMALL_ISLAND_MAX = 80;
    private static final int SMALL_ISLAND_MIN = 20;
    /**
     * Share of islands that take the SMALL_ISLAND_MIN to SMALL_ISLAND_MAX radius instead of the
     * configured minRadius to maxRadius span.
     */
    private static final float SMALL_ISLAND_CHANCE = 0.15f;
    private static final int WORLD_MIN_Y = -64;
    /**
     * Together with WORLD_MIN_Y this gives the top usable y as -64 + 1024 - 1 = 959, the maxY that
     * every placement loop clamps to.
     */
    private static final int WORLD_HEIGHT = 1024;
    
    private static final int BASE_Y = 200;
    /**
     * hashY spreads island center heights over baseY ± 10, so 190 to 210 for the default height.
     */
    private static final int Y_VARIATION = 10;
    
    /**
     * At an island's center the thickness is 40 + 3 = 43 blocks, and the spike can add up to
     * SPIKE_LENGTH more. The clamp in generateIslandInChunk caps the total at 40 + 10 = 50.
     */
    private static final int MAX_THICKNESS = 40;
    private static final int SPIKE_LENGTH = 10;
    private static final double SPIKE_RADIUS = 4.0;
    /**
     * Horizontal radius of the spike under an island's center. Columns closer than this get extra
     * depth, and the rim crawl and rim water clearing skip them.
     */
    private static final double SPIKE_RADIUS_PLUS = 4.5;
    private static final int EDGE_THICKNESS = 3;
    private static final int SPAWN_RADIUS = 350;
    private static final int SPAWN_RADIUS_SQ = SPAWN_RADIUS * SPAWN_RADIUS;
    /**
     * The spawn exclusion is centered on (-75, 75). Cells whose center lies within
     * SPAWN_EXCLUDE_RADIUS of it get no upper island, which leaves room for the pasted spawn
     * schematics.
     */
    private static final int SPAWN_CENTER_X = -75;
    private static final int SPAWN_CENTER_Z = 75;
    private static final int SPAWN_EXCLUDE_RADIUS = 360;
    
    /**
     * Lower-layer island centers sit at 100 ± LOWER_Y_VARIATION, so 95 to 105. That is well below
     * the default upper height of 200.
     */
    private static final int LOWER_LAYER_Y = 100;
    private static final int LOWER_LAYER_RADIUS = 2000;
    private static final long LOWER_LAYER_RADIUS_SQ = (long) LOWER_LAYER_RADIUS * LOWER_LAYER_RADIUS;
    private static final int LOWER_CELL_SIZE = 120;
    private static final int LOWER_MIN_RADIUS = 25;
    private static final int LOWER_MAX_RADIUS = 55;
    private static final float LOWER_ISLAND_CHANCE = 0.7f;
    private static final int LOWER_MAX_THICKNESS = 20;
    private static final int LOWER_EDGE_THICKNESS = 2;
    /**
     * With factor 1.5 the top of a lower island rises only one whole block near its center, since
     * (int)(1.0 - nd²) * 1.5 is 1 while nd² <= 1/3.
     */
    private static final double LOWER_DOME_FACTOR = 1.5;
    private static final int LOWER_Y_VARIATION = 5;
    
    private static final float LEAF_ISLAND_CHANCE = 0.6f;
    /**
     * Relief and mountains are smooth value noise on 24- and 45-block grids, whose corner values
     * come from gridHeight and mtnGrid.
     */
    private static final int RELIEF_GRID = 24;
    private static final int RELIEF_RANGE = 2;
    private static final int MOUNTAIN_GRID = 45;
    private static final int MOUNTAIN_RANGE = 3;
    private static final long HASH_A = 341873128712L;
    private static final long HASH_B = 132897987541L;
    /**
     * The upper top rises by (int)((1 - nd²) * 2.5). That is 2 blocks while nd <= 0.447, 1 block
     * while nd <= 0.775, and 0 toward the rim.
     */
    private static final double DOME_FACTOR = 2.5;
    private static final double POW_EXP = 2.5;
    /**
     * Normalized distance (distance / radius) beyond which the rim gets gravel, vines and rocks.
     * EDGE_VEG_DIST marks where isEdge starts in placeSurfaceVegetation.
     */
    private static final double EDGE_CHECK_DIST = 0.85;
    private static final double EDGE_VEG_DIST = 0.7;

    private static final class_2680 STONE = class_2246.field_10340.method_9564();
    private static final class_2680 DIRT = class_2246.field_10566.method_9564();
    private static final class_2680 GRASS = class_2246.field_10219.method_9564();
    /**
     * Both leaf states set class_2397.field_11200 to true. The lower-layer trees and the rim leaf
     * crawl reuse these shared instances.
     */
    private static final class_2680 LEAVES = class_2246.field_10503.method_9564()
            .method_11657(class_2397.field_11200, true);
    private static final class_2680 JUNGLE_LEAVES = class_2246.field_10335.method_9564()
            .method_11657(class_2397.field_11200, true);
    private static final class_2680 SAND = class_2246.field_10102.method_9564();
    private static final class_2680 RED_SAND = class_2246.field_10534.method_9564();
    private static final class_2680 SNOW = class_2246.field_10491.method_9564();
    private static final class_2680 WATER = class_2246.field_10382.method_9564();
    private static final class_2680 SANDSTONE = class_2246.field_9979.method_9564();
    private static final class_2680 MOSSY_COBBLESTONE = class_2246.field_9989.method_9564();
    private static final class_2680 COBBLESTONE = class_2246.field_10445.method_9564();
    private static final class_2680 VINE = class_2246.field_10597.method_9564();
    private static final class_2680 TALL_GRASS = class_2246.field_10214.method_9564();
    private static final class_2680 GRASS_PLANT = class_2246.field_10479.method_9564();
    private static final class_2680 FERN = class_2246.field_10112.method_9564();
    private static final class_2680 PODZOL = class_2246.field_10520.method_9564();
    private static final class_2680 MYCELIUM = class_2246.field_10402.method_9564();
    private static final class_2680 COARSE_DIRT = class_2246.field_10253.method_9564();
    private static final class_2680 GRAVEL = class_2246.field_10255.method_9564();
    private static final class_2680 CLAY = class_2246.field_10460.method_9564();
    private static final class_2680 TERRACOTTA = class_2246.field_10415.method_9564();
    private static final class_2680 RED_TERRACOTTA = class_2246.field_10328.method_9564();
    private static final class_2680 ORANGE_TERRACOTTA = class_2246.field_10184.method_9564();
    private static final class_2680 YELLOW_TERRACOTTA = class_2246.field_10143.method_9564();
    private static final class_2680 BROWN_TERRACOTTA = class_2246.field_10123.method_9564();
    private static final class_2680 WHITE_TERRACOTTA = class_2246.field_10611.method_9564();
    private static final class_2680 PACKED_ICE = class_2246.field_10225.method_9564();
    private static final class_2680 SNOW_LAYER = class_2246.field_10477.method_9564();
    private static final class_2680 DEAD_BUSH = class_2246.field_10428.method_9564();
    private static final class_2680 CACTUS = class_2246.field_10029.method_9564();
    private static final class_2680 LILY_PAD = class_2246.field_10588.method_9564();
    private static final class_2680 BROWN_MUSHROOM = class_2246.field_10251.method_9564();
    private static final class_2680 RED_MUSHROOM = class_2246.field_10559.method_9564();
    private static final class_2680 SWEET_BERRY = class_2246.field_16999.method_9564()
            .method_11657(class_3830.field_17000, 3);
    private static final class_2680 MOSS_CARPET = class_2246.field_28680.method_9564();
    private static final class_2680 HANGING_ROOTS = class_2246.field_28686.method_9564();
    private static final class_2680 MUD = class_2246.field_37576.method_9564();

    /**
     * The full flower set is drawn only in FLOWER_FOREST. Every biome without its own list falls
     * back to PLAINS_FLOWERS in placeSurfaceVegetation.
     */
    private static final java.util.List<class_2680> FLOWERS = java.util.List.of(
            class_2246.field_10182.method_9564(),
            class_2246.field_10449.method_9564(),
            class_2246.field_10573.method_9564(),
            class_2246.field_9995.method_9564(),
            class_2246.field_10548.method_9564(),
            class_2246.field_10226.method_9564(),
            class_2246.field_10048.method_9564(),
            class_2246.field_10270.method_9564(),
            class_2246.field_10315.method_9564(),
            class_2246.field_10156.method_9564(),
            class_2246.field_10554.method_9564(),
            class_2246.field_10086.method_9564()
    );

    private static final java.util.List<class_2680> PLAINS_FLOWERS = java.util.List.of(
            class_2246.field_10182.method_9564(),
            class_2246.field_10449.method_9564(),
            class_2246.field_10573.method_9564(),
            class_2246.field_9995.method_9564(),
            class_2246.field_10554.method_9564()
    );

    private static final java.util.List<class_2680> TAIGA_FLOWERS = java.util.List.of(
            class_2246.field_10548.method_9564(),
            class_2246.field_10182.method_9564(),
            class_2246.field_10449.method_9564()
    );

    /**
     * BADLANDS picks one of these six per column by hash, which gives banded-looking layers under
     * the red sand.
     */
    private static final java.util.List<class_2680> TERRACOTTA_LAYERS = java.util.List.of(
            RED_TERRACOTTA, ORANGE_TERRACOTTA, YELLOW_TERRACOTTA,
            TERRACOTTA, BROWN_TERRACOTTA, WHITE_TERRACOTTA
    );

    private static final java.util.List<class_2680> SWAMP_FLOWERS = java.util.List.of(
            class_2246.field_10086.method_9564()
    );

    /**
     * The value read from and written back to the codec's "seed" field.
     */
    public final long worldSeed;
    public final GeneratorConfig config;

    /**
     * Uses GeneratorConfig.DEFAULT, so any disabled_biomes setting of a live generator is ignored
     * here.
     */
    public static CellBiome getCellBiome(int cellX, int cellZ) {
        return getCellBiome(GeneratorConfig.DEFAULT, cellX, cellZ);
    }

    /**
     * Hashes the cell coordinates and takes the result modulo the 13 CellBiome values. Cell (0, 0)
     * hashes to 0 and so is always FOREST. If that biome's key string is in disabledBiomes, the
     * index steps forward, wrapping, until an enabled biome is found. If all 13 are disabled, the
     * walk ends back on the hashed index and that biome is returned.
     */
    public static CellBiome getCellBiome(GeneratorConfig config, int cellX, int cellZ) {
        long hash = cellX * 55537L + cellZ * 77773L + (long) cellX * cellZ * 12347L;
        hash = hash ^ (hash >> 13);
        hash *= -7046029254386353131L;
        hash = hash ^ (hash >> 15);
        hash = Math.abs(hash);
        CellBiome[] values = CellBiome.values();
        int index = (int) (hash % values.length);
        // A null config skips the disabled check entirely, so the plain hashed biome is returned.
        if (config != null && !config.disabledBiomes.isEmpty()) {
            for (int tries = 0; tries < values.length; tries++) {
                if (!config.isBiomeDisabled(values[index].toBiomeKey().method_29177().toString())) {
                    break;
                }
                index = (index + 1) % values.length;
            }
        }
        return values[index];
    }

    public static int getLowerLayerBiomeAt(int x, int z) {
        return getLowerLayerBiomeAt(GeneratorConfig.DEFAULT, x, z);
    }

    /**
     * Returns the 0 to 8 biome id of the first lower island, in cellX-then-cellZ scan order, whose
     * disc covers (x, z). It returns -1 when none does or the layer is off. The scan margin is 135
     * = 60 + 20 + 55: half of LOWER_CELL_SIZE, the LOWER_CELL_SIZE / 6 offset term and
     * LOWER_MAX_RADIUS.
     */
    public static int getLowerLayerBiomeAt(GeneratorConfig config, int x, int z) {
        if (config == null || !config.lowerLayerEnabled) return -1;
        int range = 135;
        int minCellX = Math.floorDiv(x - range, LOWER_CELL_SIZE);
        int maxCellX = Math.floorDiv(x + range, LOWER_CELL_SIZE);
        int minCellZ = Math.floorDiv(z - range, LOWER_CELL_SIZE);
        int maxCellZ = Math.floorDiv(z + range, LOWER_CELL_SIZE);
        for (int cellX = minCellX; cellX <= maxCellX; cellX++) {
            for (int cellZ = minCellZ; cellZ <= maxCellZ; cellZ++) {
                // Same seed hash and same order of calls on rand as generateLowerLayer and
                // getLowerLayerTopAt. All three must stay in step or biome lookups will disagree
                // with the blocks actually placed.
                long seed = cellX * 31337L + cellZ * 13337L + 88888L;
                seed = seed ^ (seed >> 13);
                seed *= -7046029254386353131L;
                seed = seed ^ (seed >> 15);
                class_5819 rand = class_5819.method_43049(seed);
                if (rand.method_43057() > LOWER_ISLAND_CHANCE) continue;
                int centerX = cellX * LOWER_CELL_SIZE + LOWER_CELL_SIZE / 2 + rand.method_43048(LOWER_CELL_SIZE / 3) - LOWER_CELL_SIZE / 6;
                int centerZ = cellZ * LOWER_CELL_SIZE + LOWER_CELL_SIZE / 2 + rand.method_43048(LOWER_CELL_SIZE / 3) - LOWER_CELL_SIZE / 6;
                int radius = LOWER_MIN_RADIUS + rand.method_43048(LOWER_MAX_RADIUS - LOWER_MIN_RADIUS + 1);
                long dx = x - centerX;
                long dz = z - centerZ;
                if (dx * dx + dz * dz > (long) radius * radius) continue;
                return lowerLayerBiomeId(cellX, cellZ);
            }
        }
        return -1;
    }
    /**
     * A separate hash salted with 424242, so the lower biome does not follow the upper cell biome.
     * floorMod keeps the result in 0 to 8 even for negative hashes.
     */
    private static int lowerLayerBiomeId(int cellX, int cellZ) {
        long h = cellX * 55537L + cellZ * 77773L + (long) cellX * cellZ * 12347L + 424242L;
        h = h ^ (h >> 13);
        h *= -7046029254386353131L;
        h = h ^ (h >> 15);
        return Math.floorMod(h, 9);
    }

    /**
     * Per-biome palette (surface, fill and deep blocks) and decoration odds for upper islands.
     * getCellBiome picks one per cell.
     */
    public enum CellBiome {
        FOREST(0, GRASS, DIRT, STONE, 0.2f, 0.8f, 0.5f, 0.3f, 0.08f),
        DARK_FOREST(1, GRASS, DIRT, STONE, 0.1f, 0.6f, 0.8f, 0.2f, 0.2f),
        BIRCH_FOREST(2, GRASS, DIRT, STONE, 0.15f, 0.8f, 0.5f, 0.3f, 0.05f),
        FLOWER_FOREST(3, GRASS, DIRT, STONE, 0.7f, 0.9f, 0.4f, 0.3f, 0.06f),
        PLAINS(4, GRASS, DIRT, STONE, 0.1f, 0.95f, 0.2f, 0.1f, 0.03f),
        TAIGA(5, GRASS, DIRT, STONE, 0.08f, 0.7f, 0.4f, 0.3f, 0.1f),
        SWAMP(6, GRASS, DIRT, STONE, 0.05f, 0.5f, 0.9f, 0.3f, 0.0f),
        JUNGLE(7, GRASS, DIRT, STONE, 0.2f, 0.9f, 0.8f, 0.2f, 0.1f),
        DESERT(8, SAND, SAND, SANDSTONE, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f),
        SAVANNA(9, GRASS, DIRT, STONE, 0.1f, 0.8f, 0.3f, 0.05f, 0.03f),
        BADLANDS(10, RED_SAND, RED_SAND, TERRACOTTA, 0.0f, 0.05f, 0.0f, 0.0f, 0.0f),
        SNOWY(11, SNOW, DIRT, STONE, 0.0f, 0.2f, 0.2f, 0.0f, 0.0f),
        MUSHROOM(12, MYCELIUM, DIRT, STONE, 0.05f, 0.5f, 0.3f, 0.0f, 0.0f);

        /**
         * Repeats each constant's position, 0 through 12.
         */
        final int id;
        final class_2680 surfaceBlock;
        final class_2680 fillBlock;
        final class_2680 stoneBlock;
        /**
         * The five chances are compared against single draws in placeSurfaceVegetation. A value of
         * 0 turns that decoration off for the biome.
         */
        final float flowerChance;
        final float grassChance;
        final float vineChance;
        final float mossChance;
        final float mushroomChance;

        CellBiome(int id, class_2680 surface, class_2680 fill, class_2680 stone,
                  float flowerChance, float grassChance, float vineChance, float mossChance, float mushroomChance) {
            this.id = id;
            this.surfaceBlock = surface;
            this.fillBlock = fill;
            this.stoneBlock = stone;
            this.flowerChance = flowerChance;
            this.grassChance = grassChance;
            this.vineChance = vineChance;
            this.mossChance = mossChance;
            this.mushroomChance = mushroomChance;
        }

        boolean isDesertLike() {
            return this == DESERT || this == SAVANNA || this == BADLANDS;
        }

        boolean isSnowy() {
            return this == SNOWY;
        }

        boolean isForest() {
            return this == FOREST || this == DARK_FOREST || this == BIRCH_FOREST || this == FLOWER_FOREST;
        }

        boolean isDense() {
            return this == DARK_FOREST || this == SWAMP || this == JUNGLE;
        }

        /**
         * Only DESERT fails this check, because its grassChance is 0. BADLANDS at 0.05 and SNOWY
         * at 0.2 pass.
         */
        boolean hasVegetation() {
            return grassChance > 0.02f;
        }

        class_2680 getSurface() {
            return surfaceBlock;
        }

        class_2680 getFill() {
            return fillBlock;
        }

        class_2680 getStone() {
            return stoneBlock;
        }

        /**
         * getCellBiome turns these keys into strings to match them against the configured disabled
         * list.
         */
        class_5321<class_1959> toBiomeKey() {
            return switch (this) {
                case FOREST -> class_1972.field_9409;
                case DARK_FOREST -> class_1972.field_9475;
                case BIRCH_FOREST -> class_1972.field_9412;
                case FLOWER_FOREST -> class_1972.field_9414;
                case PLAINS -> class_1972.field_9451;
                case TAIGA -> class_1972.field_9420;
                case SWAMP -> class_1972.field_9471;
                case JUNGLE -> class_1972.field_9417;
                case DESERT -> class_1972.field_9424;
                case SAVANNA -> class_1972.field_9449;
                case BADLANDS -> class_1972.field_9415;
                case SNOWY -> class_1972.field_35117;
                case MUSHROOM -> class_1972.field_9462;
            };
        }
    }

    public static CellBiome getBiomeAt(int x, int z) {
        return getBiomeAt(GeneratorConfig.DEFAULT, x, z);
    }

    /**
     * Picks the biome of an island covering (x, z), or else of the nearest island center within
     * reach. For defaults the reach is 150 + 80 + 250 = 480 blocks, the farthest any island edge
     * can sit from its cell. Once a covering island is found, bestDistSq stays 0. After that, only
     * later covering islands in scan order replace the result. With no island in reach, as near
     * spawn, it falls back to the point's own cell biome.
     */
    public static CellBiome getBiomeAt(GeneratorConfig config, int x, int z) {
        int maxExtent = config.cellSize / 2 + OFFSET_RANGE + config.maxRadius;
        int minCellX = Math.floorDiv(x - maxExtent, config.cellSize);
        int maxCellX = Math.floorDiv(x + maxExtent, config.cellSize);
        int minCellZ = Math.floorDiv(z - maxExtent, config.cellSize);
        int maxCellZ = Math.floorDiv(z + maxExtent, config.cellSize);
        CellBiome found = null;
        double bestDistSq = Double.MAX_VALUE;
        for (int cellX = minCellX; cellX <= maxCellX; cellX++) {
            for (int cellZ = minCellZ; cellZ <= maxCellZ; cellZ++) {
                IslandData island = computeIslandDataWithAdjustment(config, cellX, cellZ);
                if (island.exists) {
                    double dx = x - island.centerX;
                    double dz = z - island.centerZ;
                    double distSq = dx * dx + dz * dz;
                    double rSq = (double) island.radius * island.radius;
                    if (distSq <= rSq) {
                        found = getCellBiome(config, cellX, cellZ);
                        bestDistSq = 0.0;
                    } else if (bestDistSq > 0.0 && distSq < bestDistSq) {
                        bestDistSq = distSq;
                        found = getCellBiome(config, cellX, cellZ);
                    }
                }
            }
        }
        return found != null ? found : getCellBiome(config,
                Math.floorDiv(x, config.cellSize), Math.floorDiv(z, config.cellSize));
    }

    public FloatingIslandsChunkGenerator(class_1966 biomeSource) {
        this(biomeSource, 0L, GeneratorConfig.DEFAULT);
    }

    public FloatingIslandsChunkGenerator(class_1966 biomeSource, long seed) {
        this(biomeSource, seed, GeneratorConfig.DEFAULT);
    }

    public FloatingIslandsChunkGenerator(class_1966 biomeSource, long seed,
                                         int cellSize, int minRadius, int maxRadius, int baseY,
                                         boolean lowerLayerEnabled, int ovSpacing, String startBiome,
                                         java.util.List<String> disabledBiomes, boolean introCinematicEnabled) {
        this(biomeSource, seed, buildConfig(cellSize, minRadius, maxRadius, baseY,
                lowerLayerEnabled, ovSpacing, startBiome, disabledBiomes, introCinematicEnabled));
    }

    /**
     * Every constructor ends here. The config is pushed to a BravitorBiomeSource and the cluster
     * loader's spacing is set. The static island cache is cleared, so building a generator changes
     * shared state used by all static lookups.
     */
    public FloatingIslandsChunkGenerator(class_1966 biomeSource, long seed, GeneratorConfig config) {
        super(biomeSource);
        this.worldSeed = seed;
        this.config = config;
        if (biomeSource instanceof BravitorBiomeSource bravitorSource) {
            bravitorSource.applyConfig(config);
        }
        // IslandClusterLoader keeps this spacing statically. The last generator constructed
        // decides it for every caller.
        IslandClusterLoader.setCell(config.ovSpacing);
        // ISLAND_CACHE keys hold only cell coordinates, not the config. Clearing it here keeps
        // islands cached under another config from being reused.
        clearCaches();
    }

    private static GeneratorConfig buildConfig(int cellSize, int minRadius, int maxRadius, int baseY,
                                               boolean lowerLayerEnabled, int ovSpacing, String startBiome,
                                               java.util.List<String> disabledBiomes, boolean introCinematicEnabled) {
        // Each codec field overrides the copied defaults. A null disabled list becomes a new empty
        // list rather than staying null.
        GeneratorConfig c = GeneratorConfig.DEFAULT.copy();
        c.cellSize = cellSize;
        c.minRadius = minRadius;
        c.maxRadius = maxRadius;
        c.baseY = baseY;
        c.lowerLayerEnabled = lowerLayerEnabled;
        c.ovSpacing = ovSpacing;
        c.startBiome = startBiome;
        c.disabledBiomes = disabledBiomes == null ? new ArrayList<>() : new ArrayList<>(disabledBiomes);
        c.introCinematicEnabled = introCinematicEnabled;
        return c;
    }

    @Override
    protected Codec<? extends class_2794> method_28506() {
        return CODEC;
    }

    @Override
    public CompletableFuture<class_2791> method_12088(Executor executor, class_6748 blender,
                                                       class_7138 noiseConfig,
                                                       class_5138 structureAccessor,
                                                       class_2791 chunk) {
        class_1923 chunkPos = chunk.method_12004();
        int chunkMinX = chunkPos.method_8326();
        int chunkMinZ = chunkPos.method_8328();

        // The margin of two cells on each side covers islands from neighboring cells. For defaults
        // an island reaches at most 480 blocks from its cell center, which is 330 past the cell
        // edge and inside two 300-block cells.
        int minCellX = Math.floorDiv(chunkMinX, config.cellSize) - 2;
        int maxCellX = Math.floorDiv(chunkMinX + 15, config.cellSize) + 2;
        int minCellZ = Math.floorDiv(chunkMinZ, config.cellSize) - 2;
        int maxCellZ = Math.floorDiv(chunkMinZ + 15, config.cellSize) + 2;

        for (int cellX = minCellX; cellX <= maxCellX; cellX++) {
            for (int cellZ = minCellZ; cellZ <= maxCellZ; cellZ++) {
                generateIslandInChunk(chunk, cellX, cellZ);
            }
        }

        // Spawn schematics are only pasted into chunks lying fully inside this block range.
        int spawnMinBlockX = -715;
        // These bounds are a square of ±640 blocks around the spawn center (-75, 75), for example
        // -75 - 640 = -715. Only chunks lying wholly inside it are tested for schematics.
        int spawnMaxBlockX = 565;
        int spawnMinBlockZ = -565;
        int spawnMaxBlockZ = 715;
        if (chunkMinX >= spawnMinBlockX && chunkMinX + 15 <= spawnMaxBlockX &&
            chunkMinZ >= spawnMinBlockZ && chunkMinZ + 15 <= spawnMaxBlockZ) {
            LitematicaLoader.load();
            int cx = chunk.method_12004().field_9181;
            int cz = chunk.method_12004().field_9180;
            if (LitematicaLoader.isNearSpawn(cx, cz)) {
                LitematicaLoader.place(chunk, cx, cz);
            }
            SchematicLoader.load(CELL_SIZE);
            if (SchematicLoader.isNearSpawn(cx, cz)) {
                SchematicLoader.place(chunk, cx, cz);
            }
        }
        // Runs after the upper islands, so lower-layer blocks replace any upper blocks at the same
        // positions.
        generateLowerLayer(chunk, chunkMinX, chunkMinZ);

        IslandClusterLoader.load();
        int clx = chunk.method_12004().field_9181;
        int clz = chunk.method_12004().field_9180;
        IslandClusterLoader.place(chunk, clx, clz);
        ArenaLoader.load();
        if (ArenaLoader.hasBlocks(clx, clz)) {
            ArenaLoader.place(chunk, clx, clz);
        }
        // End structures are placed only after StrongholdChunkCache has entries.
        if (StrongholdChunkCache.size() > 0) {
            EndStructureLoader.load();
            EndStructureLoader.placeInAnyStronghold(chunk, chunkPos.field_9181, chunkPos.field_9180);
        }

        return CompletableFuture.completedFuture(chunk);
    }

    /**
     * Builds the lower layer for one chunk. Each 120-block cell may hold a small domed island with
     * a grass top, a two-block dirt band and stone below. A few central columns also get a small
     * trunk and leaf crown.
     */
    private void generateLowerLayer(class_2791 chunk, int chunkMinX, int chunkMinZ) {
        if (!config.lowerLayerEnabled) return;
        int minY = method_33730();
        int maxY = minY + method_12104() - 1;
        // A margin of one lower cell is enough. Centers fall from 40 blocks into their cell
        // onward, and radii stop at LOWER_MAX_RADIUS (55).
        int minCellX = Math.floorDiv(chunkMinX, LOWER_CELL_SIZE) - 1;
        int maxCellX = Math.floorDiv(chunkMinX + 15, LOWER_CELL_SIZE) + 1;
        int minCellZ = Math.floorDiv(chunkMinZ, LOWER_CELL_SIZE) - 1;
        int maxCellZ = Math.floorDiv(chunkMinZ + 15, LOWER_CELL_SIZE) + 1;
        for (int cellX = minCellX; cellX <= maxCellX; cellX++) {
            for (int cellZ = minCellZ; cellZ <= maxCellZ; cellZ++) {
                long seed = cellX * 31337L + cellZ * 13337L + 88888L;
                seed = seed ^ (seed >> 13);
                seed *= -7046029254386353131L;
                seed = seed ^ (seed >> 15);
                class_5819 rand = class_5819.method_43049(seed);
                if (rand.method_43057() > LOWER_ISLAND_CHANCE) continue;
                int centerX = cellX * LOWER_CELL_SIZE + LOWER_CELL_SIZE / 2
                        + rand.method_43048(LOWER_CELL_SIZE / 3) - LOWER_CELL_SIZE / 6;
                int centerZ = cellZ * LOWER_CELL_SIZE + LOWER_CELL_SIZE / 2
                        + rand.method_43048(LOWER_CELL_SIZE / 3) - LOWER_CELL_SIZE / 6;
                int radius = LOWER_MIN_RADIUS + rand.method_43048(LOWER_MAX_RADIUS - LOWER_MIN_RADIUS + 1);
                // Height comes from bits of the cell seed rather than from rand, so it adds no
                // call on rand. It keeps the center and radius sequence shared with the lookup
                // methods unchanged.
                int centerY = LOWER_LAYER_Y + ((int)(seed >> 8) & 0x7FFFFFFF) % (LOWER_Y_VARIATION * 2 + 1) - LOWER_Y_VARIATION;
                double invRadius = 1.0 / radius;
                long radiusSq = (long) radius * radius;
                for (int x = chunkMinX; x < chunkMinX + 16; x++) {
                    for (int z = chunkMinZ; z < chunkMinZ + 16; z++) {
                        double dx = x - centerX;
                        double dz = z - centerZ;
                        double distSq = dx * dx + dz * dz;
                        if (distSq > radiusSq) continue;
                        double nd = Math.sqrt(distSq) * invRadius;
                        double topDome = (1.0 - nd * nd) * LOWER_DOME_FACTOR;
                        int topY = centerY + (int) topDome;
                        // Thickness is 20 + 2 = 22 at the center, clamped to 20. At the rim (nd =
                        // 1) it is 2, so the body tapers from 20 blocks to 2.
                        double thickness = LOWER_MAX_THICKNESS * (1.0 - fastPow(nd, POW_EXP)) + LOWER_EDGE_THICKNESS;
                        thickness = Math.max(LOWER_EDGE_THICKNESS, Math.min(thickness, LOWER_MAX_THICKNESS));
                        int bottomY = topY - (int) thickness;
                        if (bottomY >= topY) continue;
                        int fb = Math.max(bottomY, minY);
                        int ft = Math.min(topY, maxY);
                        if (fb > ft) continue;
                        class_2338.class_2339 mutPos = new class_2338.class_2339(x, 0, z);
                        for (int y = fb; y <= ft; y++) {
                            int localDepth = topY - y;
                            class_2680 state;
                            // Surface noise picks PODZOL when noise % 100 is 86 to 99, which is 14
                            // of 100 values, and GRASS otherwise.
                            if (localDepth == 0) {
                                long vSeed = seed + x * 131L + z * 137L;
                                int noise = (int)(vSeed ^ (vSeed >> 11)) & 0x7FFFFFFF;
                                state = (noise % 100 > 85) ? PODZOL : GRASS;
                            } else if (localDepth <= LOWER_EDGE_THICKNESS) {
                                state = DIRT;
                            } else {
                                state = STONE;
                            }
                            mutPos.method_33098(y);
                            chunk.method_12010(mutPos, state, false);
                        }
                        // Trees appear only in the inner quarter of the radius. Each column seeds
                        // its own generator, so the same columns always get trees.
                        if (nd < 0.25) {
                            long tSeed = seed + 31415L;
                            class_5819 tRand = class_5819.method_43049(tSeed + x * 7L + z * 11L);
                            if (tRand.method_43057() < 0.02f) {
                                // The trunk rises from topY + 1. With treeH 5 and topY 100 it
                                // fills 101 to 105, and the leaf ring of 8 positions fills y 104
                                // and 105 around it. A leaf is placed only where the existing
                                // state passes method_26215, so it never replaces the trunk.
                                int treeH = 4 + tRand.method_43048(3);
                                for (int ty = 0; ty < treeH; ty++) {
                                    mutPos.method_10103(x, topY + 1 + ty, z);
                                    if (topY + 1 + ty <= maxY) {
                                        chunk.method_12010(mutPos, class_2246.field_10431.method_9564(), false);
                                    }
                                }
                                for (int lx = -1; lx <= 1; lx++) {
                                    for (int lz = -1; lz <= 1; lz++) {
                                        if (lx == 0 && lz == 0) continue;
                                        for (int ly = 0; ly <= 1; ly++) {
                                            mutPos.method_10103(x + lx, topY + treeH - 1 + ly, z + lz);
                                            if (topY + treeH - 1 + ly <= maxY && chunk.method_8320(mutPos).method_26215()) {
                                                chunk.method_12010(mutPos, LEAVES, false);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Per-cell seed. It seeds the generator in computeIslandData and salts every per-column hash
     * (relief, surface noise, vegetation, lakes) for that island.
     */
    private static long cellSeed(int cellX, int cellZ) {
        return cellX * HASH_A + cellZ * HASH_B;
    }

    private static int cellCenter(int cellCoord) {
        return cellCenter(GeneratorConfig.DEFAULT, cellCoord);
    }

    /**
     * Middle block of a cell. With cellSize 300, cell -1 gives -300 + 150 = -150, and cell 0 gives
     * 150.
     */
    private static int cellCenter(GeneratorConfig config, int cellCoord) {
        return cellCoord * config.cellSize + config.cellSize / 2;
    }

    public static int getCellCenterX(int blockX) {
        return getCellCenterX(GeneratorConfig.DEFAULT, blockX);
    }

    /**
     * floorDiv keeps negative coordinates in the right cell, so block -1 maps to cell -1 and
     * returns -150.
     */
    public static int getCellCenterX(GeneratorConfig config, int blockX) {
        int cellX = Math.floorDiv(blockX, config.cellSize);
        return cellCenter(config, cellX);
    }

    public static int getCellCenterZ(int blockZ) {
        return getCellCenterZ(GeneratorConfig.DEFAULT, blockZ);
    }

    public static int getCellCenterZ(GeneratorConfig config, int blockZ) {
        int cellZ = Math.floorDiv(blockZ, config.cellSize);
        return cellCenter(config, cellZ);
    }

    private static int hashY(int cellX, int cellZ) {
        return hashY(GeneratorConfig.DEFAULT, cellX, cellZ);
    }

    /**
     * Deterministic island height. With the default 200, cell (1, 1) gives 53 + 97 = 150, then 150
     * % 21 = 3, so 200 + 3 - 10 = 193. Masking to 31 bits keeps the remainder nonnegative.
     */
    private static int hashY(GeneratorConfig config, int cellX, int cellZ) {
        return config.baseY + ((cellX * 53 + cellZ * 97) & 0x7FFFFFFF) % (Y_VARIATION * 2 + 1) - Y_VARIATION;
    }

    /**
     * Geometry of one upper island. Instances returned through ISLAND_CACHE are shared by every
     * caller, so fields must not be changed after creation.
     */
    static class IslandData {
        boolean exists;
        int centerX;
        int centerZ;
        int radius;
        int centerY;
        long radiusSq;
    }

    public static class_2338 findIslandTop(int x, int z) {
        return findIslandTop(GeneratorConfig.DEFAULT, x, z);
    }

    /**
     * Returns the top of the island whose center is nearest (x, z) in a 5 × 5 cell window, or null
     * when none exists there. The returned position is that island's center column.
     */
    public static class_2338 findIslandTop(GeneratorConfig config, int x, int z) {
        int cellX = Math.floorDiv(x, config.cellSize);
        int cellZ = Math.floorDiv(z, config.cellSize);
        IslandData best = null;
        double bestDist = Double.MAX_VALUE;
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                IslandData island = computeIslandDataWithAdjustment(config, cellX + dx, cellZ + dz);
                if (island.exists) {
                    double dist = Math.hypot(island.centerX - x, island.centerZ - z);
                    if (dist < bestDist) { bestDist = dist; best = island; }
                }
            }
        }
        if (best == null) return null;
        // The cell is recovered from the island center. With cellSize 300 a center lies 70 to 230
        // blocks into its own cell, so floorDiv gives back the owning cell and the same seed used
        // when the island was painted.
        long seed = cellSeed(Math.floorDiv(best.centerX, config.cellSize), Math.floorDiv(best.centerZ, config.cellSize));
        int relief = Math.min(0, getRelief(best.centerX, best.centerZ, seed));
        int mountain = getMountainHeight(best.centerX, best.centerZ, seed);
        // The +2 matches the dome rise at the center, (int)2.5. The relief and mountain terms
        // repeat generateIslandInChunk's top formula at nd = 0.
        int topY = best.centerY + 2 + relief + mountain;
        return new class_2338(best.centerX, topY, best.centerZ);
    }

    /**
     * Adjusted island data per cell, shared statically by all generators and threads. The
     * concurrency level of 8 allows concurrent chunk generation.
     */
    private static final java.util.Map<Long, IslandData> ISLAND_CACHE =
            new java.util.concurrent.ConcurrentHashMap<>(512, 0.75f, 8);

    public static void clearCaches() {
        ISLAND_CACHE.clear();
    }

    // Packs both cell coordinates into a single cache key.
    private static long cellKey(int cellX, int cellZ) {
        // Cell (1, -1) packs to high word 1 and low word 0xFFFFFFFF. Without the mask, a negative
        // cellZ would sign-extend over the cellX bits.
        return ((long) cellX << 32) | ((long) cellZ & 0xFFFFFFFFL);
    }

    static IslandData computeIslandData(int cellX, int cellZ) {
        return computeIslandData(GeneratorConfig.DEFAULT, cellX, cellZ);
    }

    /**
     * Raw island for one cell, before neighbors are considered. The calls on rand come in a fixed
     * order: existence, centerX offset, centerZ offset, small-island choice, radius. Reordering
     * them moves every island.
     */
    static IslandData computeIslandData(GeneratorConfig config, int cellX, int cellZ) {
        IslandData data = new IslandData();
        
        int cellCenterX = cellCenter(config, cellX);
        int cellCenterZ = cellCenter(config, cellZ);
        double spawnDx = cellCenterX - SPAWN_CENTER_X;
        double spawnDz = cellCenterZ - SPAWN_CENTER_Z;
        // The exclusion test uses the cell center, not the jittered island center, so whole cells
        // near spawn are skipped.
        if (spawnDx * spawnDx + spawnDz * spawnDz < SPAWN_EXCLUDE_RADIUS * SPAWN_EXCLUDE_RADIUS) {
            data.exists = false;
            return data;
        }
        
        long seed = cellSeed(cellX, cellZ);
        class_5819 rand = class_5819.method_43049(seed);
        data.exists = rand.method_43057() <= ISLAND_CHANCE;
        if (!data.exists) return data;
        data.centerX = cellCenter(config, cellX) + rand.method_43048(OFFSET_RANGE * 2 + 1) - OFFSET_RANGE;
        data.centerZ = cellCenter(config, cellZ) + rand.method_43048(OFFSET_RANGE * 2 + 1) - OFFSET_RANGE;
        // The small-island branch ignores the configured radius range.
        if (rand.method_43057() < SMALL_ISLAND_CHANCE) {
            data.radius = SMALL_ISLAND_MIN + rand.method_43048(SMALL_ISLAND_MAX - SMALL_ISLAND_MIN + 1);
        } else {
            data.radius = config.minRadius + rand.method_43048(config.maxRadius - config.minRadius + 1);
        }
        data.centerY = hashY(config, cellX, cellZ);
        data.radiusSq = (long) data.radius * data.radius;
        return data;
    }

    static IslandData computeIslandDataWithAdjustment(int cellX, int cellZ) {
        return computeIslandDataWithAdjustment(GeneratorConfig.DEFAULT, cellX, cellZ);
    }

    /**
     * The get and put are two separate steps, so two threads may compute the same cell at once.
     * Both get identical deterministic results, and the last put simply replaces an equal value.
     */
    static IslandData computeIslandDataWithAdjustment(GeneratorConfig config, int cellX, int cellZ) {
        long key = cellKey(cellX, cellZ);
        IslandData cached = ISLAND_CACHE.get(key);
        if (cached != null) return cached;
        IslandData result = computeIslandDataWithAdjustmentImpl(config, cellX, cellZ);
        ISLAND_CACHE.put(key, result);
        return result;
    }

    private static IslandData computeIslandDataWithAdjustmentImpl(int cellX, int cellZ) {
        return computeIslandDataWithAdjustmentImpl(GeneratorConfig.DEFAULT, cellX, cellZ);
    }

    /**
     * Shrinks a cell's island so it keeps MIN_GAP from every raw neighbor within two cells. The
     * neighbors' unshrunk radii are used, so the outcome does not depend on which cells were
     * computed or cached first.
     */
    private static IslandData computeIslandDataWithAdjustmentImpl(GeneratorConfig config, int cellX, int cellZ) {
        int cellCenterX = cellCenter(config, cellX);
        int cellCenterZ = cellCenter(config, cellZ);
        double spawnDx = cellCenterX - SPAWN_CENTER_X;
        double spawnDz = cellCenterZ - SPAWN_CENTER_Z;
        // The exclusion check repeats here so excluded cells never reach computeIslandData.
        if (spawnDx * spawnDx + spawnDz * spawnDz < SPAWN_EXCLUDE_RADIUS * SPAWN_EXCLUDE_RADIUS) {
            IslandData empty = new IslandData();
            empty.exists = false;
            return empty;
        }
        
        IslandData self = computeIslandData(config, cellX, cellZ);
        if (!self.exists) return self;
        int radius = self.radius;
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                if (dx == 0 && dz == 0) continue;
                IslandData neighbor = computeIslandData(config, cellX + dx, cellZ + dz);
                if (!neighbor.exists) continue;
                double ndx = self.centerX - neighbor.centerX;
                double ndz = self.centerZ - neighbor.centerZ;
                // Example: centers 300 blocks apart and a neighbor radius of 200 allow 300 - 200 -
                // 4 = 96. An island of radius 150 shrinks to 96.
                int allowed = (int) (Math.sqrt(ndx * ndx + ndz * ndz) - neighbor.radius - MIN_GAP);
                if (allowed < radius) radius = allowed;
            }
        }
        // A result below config.minRadius is raised to it, even when that brings the rim closer
        // than MIN_GAP to a neighbor. Otherwise the radius is never larger than the raw radius.
        if (radius < config.minRadius) radius = config.minRadius;
        else radius = Math.min(radius, self.radius);
        IslandData adjusted = new IslandData();
        adjusted.exists = true;
        adjusted.centerX = self.centerX;
        adjusted.centerZ = self.centerZ;
        adjusted.radius = radius;
        adjusted.centerY = self.centerY;
        adjusted.radiusSq = (long) radius * radius;
        return adjusted;
    }

    /**
     * Paints one upper island's columns that fall inside this chunk. Each column's top is set by
     * the dome, relief and mountain noise, and the body tapers with a spike at the center. The
     * biome's surface, fill and deep blocks fill the column top down. After the body, the method
     * adds vegetation, rim leaf crawl and lakes, and clears water near the rim.
     */
    private void generateIslandInChunk(class_2791 chunk, int cellX, int cellZ) {
        IslandData island = computeIslandDataWithAdjustment(config, cellX, cellZ);
        if (!island.exists) return;
        final int centerX = island.centerX;
        final int centerZ = island.centerZ;
        final int radius = island.radius;
        final int centerY = island.centerY;
        final long radiusSq = island.radiusSq;
        // Islands whose center lies inside a known stronghold are skipped completely.
        if (StrongholdChunkCache.size() > 0 && EndStructureLoader.isInsideAnyStronghold(centerX, centerZ)) {
            return;
        }
        class_1923 chunkPos = chunk.method_12004();
        int chunkMinX = chunkPos.method_8326();
        int chunkMinZ = chunkPos.method_8328();
        long seed = cellSeed(cellX, cellZ);
        int minY = method_33730();
        int maxY = minY + method_12104() - 1;
        CellBiome cellBiome = getCellBiome(config, cellX, cellZ);
        class_2680 cellSurface = cellBiome.getSurface();
        class_2680 cellFill = cellBiome.getFill();
        class_2680 cellStone = cellBiome.getStone();
        boolean isDesert = cellBiome.isDesertLike();
        boolean isSnowy = cellBiome.isSnowy();
        boolean noVegetation = isDesert || isSnowy;
        double invRadius = 1.0 / radius;
        for (int x = chunkMinX; x < chunkMinX + 16; x++) {
            for (int z = chunkMinZ; z < chunkMinZ + 16; z++) {
                double dx = x - centerX;
                double dz = z - centerZ;
                double distSq = dx * dx + dz * dz;
                if (distSq > radiusSq) continue;
                double nd = Math.sqrt(distSq) * invRadius;
                // Relief is clamped to 0 or below, so it only carves dips. Mountains can both
                // raise and lower the top.
                int relief = Math.min(0, getRelief(x, z, seed));
                int mountainHeight = getMountainHeight(x, z, seed);
                double topDome = (1.0 - nd * nd) * DOME_FACTOR;
                int topY = centerY + (int) topDome + relief + mountainHeight;
                double spikeDist = Math.sqrt(distSq);
                double spikeExtra = 0.0;
                // The spike adds SPIKE_LENGTH * (1 - t²)², where t is distance / 4.5. The center
                // gains 10 blocks, and distance 3 gains about 10 * 0.556² ≈ 3.
                if (spikeDist < SPIKE_RADIUS_PLUS) {
                    double t = spikeDist / SPIKE_RADIUS_PLUS;
                    double t2 = t * t;
                    spikeExtra = SPIKE_LENGTH * (1.0 - t2) * (1.0 - t2);
                }
                // For example, at nd = 0.5, 0.5^2.5 ≈ 0.177, so 40 * 0.823 + 3 ≈ 35.9 and 35
                // blocks of body. The clamp keeps every column between 3 and 50 blocks thick.
                double thickness = MAX_THICKNESS * (1.0 - fastPow(nd, POW_EXP)) + EDGE_THICKNESS + spikeExtra;
                thickness = Math.max(EDGE_THICKNESS, Math.min(thickness, MAX_THICKNESS + SPIKE_LENGTH));
                int bottomY = topY - (int) thickness;
                if (bottomY >= topY) continue;
                // Clipping to minY..maxY keeps writes inside the world. A column lying wholly
                // outside the range is skipped.
                int fb = Math.max(bottomY, minY);
                int ft = Math.min(topY, maxY);
                if (fb > ft) continue;
                class_2338.class_2339 mutPos = new class_2338.class_2339(x, fb, z);
                // The loop runs upward from the bottom, so the surface state at depth 0 is the
                // last one written. placeSurfaceVegetation is called once the loop has written it.
                for (int y = fb; y <= ft; y++) {
                    int localDepth = topY - y;
                    class_2680 state;
                    if (localDepth == 0) {
                        state = getSurfaceBlock(x, z, seed, cellBiome, cellSurface, nd);
                    } else if (localDepth <= 2) {
                        state = cellFill;
                    } else if (cellBiome == CellBiome.DESERT && localDepth <= EDGE_THICKNESS + 3) {
                        state = SANDSTONE;
                    } else if (cellBiome == CellBiome.BADLANDS && localDepth <= EDGE_THICKNESS + 21) {
                        long terracottaSeed = seed + x * 71L + z * 73L;
                        // The remainder can be negative, so the sign is flipped to give an index
                        // from 0 to 5.
                        int terraIdx = (int)((terracottaSeed ^ (terracottaSeed >> 11)) % TERRACOTTA_LAYERS.size());
                        if (terraIdx < 0) terraIdx = -terraIdx;
                        state = TERRACOTTA_LAYERS.get(terraIdx);
                    } else {
                        state = cellStone;
                    }
                    mutPos.method_33098(y);
                    chunk.method_12010(mutPos, state, false);
                }
                if (!noVegetation) {
                    placeSurfaceVegetation(chunk, mutPos, x, z, topY, seed, radius, centerX, centerZ, minY, maxY, cellBiome, nd);
                }
                placeLeafIslands(chunk, x, z, centerX, centerZ, radiusSq, radius, topY, bottomY, seed, minY, maxY);
                double edgeDist = radius - spikeDist;
                // Within 3 blocks of the rim, and outside the spike, half of the columns get up to
                // three LEAVES around the bottom. They stop below topY so a thin rim keeps its
                // surface.
                if (edgeDist <= EDGE_THICKNESS && spikeDist >= SPIKE_RADIUS_PLUS) {
                    long crawlSeed = seed + x * 61L + z * 67L;
                    class_5819 crawlRand = class_5819.method_43049(crawlSeed);
                    if (crawlRand.method_43057() < 0.5f) {
                        mutPos.method_33097(x);
                        mutPos.method_33099(z);
                        for (int y = bottomY - 1; y <= bottomY + 1 && y < topY; y++) {
                            if (y < minY || y > maxY) continue;
                            mutPos.method_33098(y);
                            chunk.method_12010(mutPos, LEAVES, false);
                        }
                    }
                }
                // Lake columns are checked per column. isLakePosition draws from a generator
                // seeded the same way, and this new generator then sets the depth to 2 +
                // method_43048(3).
                if (isLakePosition(x, z, topY, centerX, centerZ, radiusSq, radius, centerY, seed, minY, maxY, cellBiome)) {
                    long lakeSeed = seed + x * 89L + z * 97L;
                    class_5819 lakeRand = class_5819.method_43049(lakeSeed);
                    int lakeDepth = 2 + lakeRand.method_43048(3);
                    // Water fills from topY down to one block above the lowest water y. With topY
                    // 200 and lakeDepth 3 it fills 198 to 200, the floor goes at 197, and water
                    // never reaches the bottom layer.
                    int lowestWaterY = Math.max(topY - lakeDepth + 1, bottomY + 1);
                    mutPos.method_33097(x);
                    mutPos.method_33099(z);
                    for (int wy = topY; wy >= lowestWaterY; wy--) {
                        if (wy < minY || wy > maxY) continue;
                        mutPos.method_33098(wy);
                        chunk.method_12010(mutPos, WATER, false);
                    }
                    // Only SWAMP lakes can get a LILY_PAD, placed one above the water where the
                    // existing state passes method_26215.
                    if (cellBiome == CellBiome.SWAMP && lakeRand.method_43057() < 0.4f) {
                        mutPos.method_33098(topY + 1);
                        if (topY + 1 <= maxY && chunk.method_8320(mutPos).method_26215()) {
                            chunk.method_12010(mutPos, LILY_PAD, false);
                        }
                    }
                    // The floor block and the column below it are filled only where the existing
                    // state passes method_26215, so the stone already painted there stays. SWAMP
                    // lakes get MUD and others get the biome fill.
                    int floorY = lowestWaterY - 1;
                    if (floorY >= minY) {
                        class_2680 floorBlock = (cellBiome == CellBiome.SWAMP) ? MUD : cellFill;
                        mutPos.method_33098(floorY);
                        if (chunk.method_8320(mutPos).method_26215()) {
                            chunk.method_12010(mutPos, floorBlock, false);
                        }
                        for (int wy = floorY - 1; wy >= bottomY; wy--) {
                            mutPos.method_33098(wy);
                            if (wy >= minY && chunk.method_8320(mutPos).method_26215()) {
                                chunk.method_12010(mutPos, floorBlock, false);
                            }
                        }
                    }
                }
                // On the outermost ring (edge distance 0 to 1), a water top has up to four blocks
                // under it replaced with field_10124's default state. The top water block itself
                // stays.
                if (edgeDist < 1.0 && edgeDist >= 0.0 && spikeDist >= SPIKE_RADIUS_PLUS) {
                    mutPos.method_33097(x);
                    mutPos.method_33098(topY);
                    mutPos.method_33099(z);
                    class_2680 surfaceState = chunk.method_8320(mutPos);
                    if (surfaceState.method_26204() == class_2246.field_10382) {
                        int clearFrom = Math.max(bottomY, topY - 4);
                        for (int wy = topY - 1; wy >= clearFrom; wy--) {
                            if (wy < minY || wy > maxY) continue;
                            mutPos.method_33098(wy);
                            chunk.method_12010(mutPos, class_2246.field_10124.method_9564(), false);
                        }
                    }
                }
                // Applies only to the column at x 0, z 0 when an island covers it. One field_10336
                // state is placed above its top.
                if (x == 0 && z == 0) {
                    mutPos.method_33097(x);
                    mutPos.method_33098(topY + 1);
                    mutPos.method_33099(z);
                    if (topY + 1 <= maxY && chunk.method_8320(mutPos).method_26215()) {
                        chunk.method_12010(mutPos, class_2246.field_10336.method_9564(), false);
                    }
                }
            }
        }
    }

    /**
     * Per-column number from 0 to 99. The 31-bit mask makes it nonnegative before the remainder.
     */
    private int surfaceNoise(int x, int z, long seed) {
        long h = seed + x * 31337L + z * 13337L;
        h ^= (h >> 13);
        h *= -7046029254386353131L;
        h ^= (h >> 15);
        return (int)(h & 0x7FFFFFFFL) % 100;
    }

    /**
     * Chooses the top block for one upper column. Biome-specific noise bands come first. Then, for
     * biomes that pass hasVegetation, noise above 80 beyond nd 0.85 gives GRAVEL. Otherwise the
     * biome surface is used. For example, PLAINS with noise 95 gives COARSE_DIRT, and with noise
     * 84 near the rim gives GRAVEL.
     */
    private class_2680 getSurfaceBlock(int x, int z, long seed, CellBiome biome, class_2680 defaultSurface, double nd) {
        int noise = surfaceNoise(x, z, seed);
        switch (biome) {
            case FOREST: case BIRCH_FOREST:
                if (noise > 90) return COARSE_DIRT;
                // FOREST and BIRCH_FOREST give PODZOL only for noise 76 to 79. The band sits below
                // the coarse-dirt band, so the two never overlap.
                if (noise > 75 && noise < 80) return PODZOL;
                break;
            case DARK_FOREST:
                if (noise > 88) return PODZOL;
                break;
            case FLOWER_FOREST:
                if (noise > 92) return COARSE_DIRT;
                break;
            case PLAINS:
                if (noise > 88) return COARSE_DIRT;
                break;
            case TAIGA:
                if (noise > 85 && nd > 0.3) return PODZOL;
                if (noise > 70 && noise < 78) return COARSE_DIRT;
                break;
            case SWAMP:
                if (noise > 80) return CLAY;
                break;
            case JUNGLE:
                if (noise > 90) return PODZOL;
                if (noise > 82 && noise < 88) return COARSE_DIRT;
                break;
            case SAVANNA:
                if (noise > 85) return COARSE_DIRT;
                break;
            case SNOWY:
                if (noise > 75) return PACKED_ICE;
                break;
            case MUSHROOM:
                if (noise > 80) return MYCELIUM;
                break;
            default: break;
        }
        if (nd > EDGE_CHECK_DIST && biome.hasVegetation() && noise > 80) {
            return GRAVEL;
        }
        return defaultSurface;
    }

    private void placeSurfaceVegetation(class_2791 chunk, class_2338.class_2339 mutPos,
                                         int x, int z, int topY, long seed, int radius,
                                         int centerX, int centerZ, int minY, int maxY,
                                         CellBiome cellBiome, double nd) {
        // Columns whose top lies outside the world get nothing.
        if (topY < minY || topY > maxY) return;
        long vegSeed = seed + x * 131L + z * 137L;
        class_5819 vegRand = class_5819.method_43049(vegSeed);
        mutPos.method_33097(x);
        mutPos.method_33098(topY);
        mutPos.method_33099(z);
        class_2680 current = chunk.method_8320(mutPos);
        // Decoration needs an existing state at topY that passes method_26225 and is not the WATER
        // block.
        if (!current.method_26225() || current.method_26204() == class_2246.field_10382) {
            return;
        }
        // isEdge marks the outer 30% of the radius (nd above 0.7). Flowers, moss and mushrooms
        // skip it, while vines, rim grass and rocks require it.
        boolean isEdge = nd > EDGE_VEG_DIST;
        float flowerChance = cellBiome.flowerChance;
        float grassChance = cellBiome.grassChance;
        float vineChance = cellBiome.vineChance;
        // TAIGA may put FERN here, JUNGLE may put field_10238's state, and other biomes put
        // TALL_GRASS or GRASS_PLANT. This write does not check the existing state.
        if (cellBiome.hasVegetation() && vegRand.method_43057() < grassChance) {
            mutPos.method_33098(topY + 1);
            if (cellBiome == CellBiome.TAIGA && vegRand.method_43057() < 0.3f) {
                chunk.method_12010(mutPos, FERN, false);
            } else if (cellBiome == CellBiome.JUNGLE && vegRand.method_43057() < 0.4f) {
                chunk.method_12010(mutPos, class_2246.field_10238.method_9564(), false);
            } else if (vegRand.method_43057() < 0.3f) {
                chunk.method_12010(mutPos, TALL_GRASS, false);
            } else {
                chunk.method_12010(mutPos, GRASS_PLANT, false);
            }
        }
        // Flowers are written at topY + 1 without a state check, so they can replace grass placed
        // just above.
        if (!isEdge && vegRand.method_43057() < flowerChance) {
            java.util.List<class_2680> flowerList;
            if (cellBiome == CellBiome.TAIGA) {
                flowerList = TAIGA_FLOWERS;
            } else if (cellBiome == CellBiome.SWAMP) {
                flowerList = SWAMP_FLOWERS;
            } else if (cellBiome == CellBiome.FLOWER_FOREST) {
                flowerList = FLOWERS;
            } else {
                flowerList = PLAINS_FLOWERS;
            }
            class_2680 flower = flowerList.get(vegRand.method_43048(flowerList.size()));
            mutPos.method_33098(topY + 1);
            chunk.method_12010(mutPos, flower, false);
        }
        // MOSSY_COBBLESTONE replaces the top itself, and only when the existing block at topY is
        // the one STONE is built from.
        if (cellBiome.mossChance > 0 && vegRand.method_43057() < cellBiome.mossChance
                && current.method_26204() == class_2246.field_10340 && !isEdge) {
            mutPos.method_33098(topY);
            chunk.method_12010(mutPos, MOSSY_COBBLESTONE, false);
        }
        // Decor gets its own generator from the column, so its outcome does not depend on how many
        // vegRand calls came before it.
        if (vegRand.method_43057() < 0.4f && nd < 0.8) {
            placeIslandDecor(chunk, mutPos, x, z, topY, seed, cellBiome, minY, maxY, nd);
        } else if (isEdge && vegRand.method_43057() < 0.3f) {
            placeIslandDecor(chunk, mutPos, x, z, topY, seed, cellBiome, minY, maxY, nd);
        }
        if (cellBiome.hasVegetation() && vegRand.method_43057() < 0.08f && nd > 0.2 && nd < 0.75) {
            mutPos.method_33098(topY + 1);
            if (topY + 1 <= maxY && chunk.method_8320(mutPos).method_26215()) {
                chunk.method_12010(mutPos, MOSS_CARPET, false);
            }
        }
        if (cellBiome.isDense() && vegRand.method_43057() < 0.05f && nd > 0.2 && nd < 0.7) {
            mutPos.method_33098(topY + 1);
            if (topY + 1 <= maxY && chunk.method_8320(mutPos).method_26215()) {
                chunk.method_12010(mutPos, HANGING_ROOTS, false);
            }
        }
        if (cellBiome.mushroomChance > 0 && !isEdge && vegRand.method_43057() < cellBiome.mushroomChance) {
            class_2680 mush = vegRand.method_43056() ? RED_MUSHROOM : BROWN_MUSHROOM;
            mutPos.method_33098(topY + 1);
            if (topY + 1 <= maxY && chunk.method_8320(mutPos).method_26215()) {
                chunk.method_12010(mutPos, mush, false);
            }
        }
        if (cellBiome == CellBiome.DESERT && vegRand.method_43057() < 0.08f) {
            mutPos.method_33098(topY + 1);
            if (topY + 1 <= maxY && chunk.method_8320(mutPos).method_26215()) {
                chunk.method_12010(mutPos, DEAD_BUSH, false);
            }
        }
        if (cellBiome == CellBiome.DESERT && vegRand.method_43057() < 0.03f) {
            int cactusH = 1 + vegRand.method_43048(2);
            for (int cy = 1; cy <= cactusH; cy++) {
                mutPos.method_33098(topY + cy);
                if (topY + cy <= maxY && chunk.method_8320(mutPos).method_26215()) {
                    chunk.method_12010(mutPos, CACTUS, false);
                }
            }
        }
        if (cellBiome == CellBiome.BADLANDS && vegRand.method_43057() < 0.1f) {
            mutPos.method_33098(topY + 1);
            if (topY + 1 <= maxY && chunk.method_8320(mutPos).method_26215()) {
                chunk.method_12010(mutPos, DEAD_BUSH, false);
            }
        }
        if (cellBiome == CellBiome.TAIGA && vegRand.method_43057() < 0.04f) {
            mutPos.method_33098(topY + 1);
            if (topY + 1 <= maxY && chunk.method_8320(mutPos).method_26215()) {
                chunk.method_12010(mutPos, SWEET_BERRY, false);
            }
        }
        // Vines hang from topY downward. JUNGLE and SWAMP get 3 to 6 positions and other biomes 2
        // to 3, each written only where the existing state passes method_26215.
        if (isEdge && nd > EDGE_CHECK_DIST && vegRand.method_43057() < vineChance) {
            int vineLen = (cellBiome == CellBiome.JUNGLE || cellBiome == CellBiome.SWAMP) ? 3 + vegRand.method_43048(4) : 2 + vegRand.method_43048(2);
            for (int dy = 0; dy > -vineLen; dy--) {
                mutPos.method_10103(x, topY + dy, z);
                if (topY + dy >= minY && chunk.method_8320(mutPos).method_26215()) {
                    chunk.method_12010(mutPos, VINE, false);
                }
            }
        }
        if (isEdge && vegRand.method_43057() < 0.15f && cellBiome.hasVegetation()) {
            mutPos.method_33098(topY + 1);
            if (topY + 1 <= maxY && chunk.method_8320(mutPos).method_26215()) {
                chunk.method_12010(mutPos, vegRand.method_43056() ? GRASS_PLANT : TALL_GRASS, false);
            }
        }
        if (isEdge && nd > EDGE_CHECK_DIST && vegRand.method_43057() < 0.08f) {
            placeRock(chunk, mutPos, x, z, topY, vegRand, minY, maxY);
        }
        if (cellBiome == CellBiome.SNOWY && vegRand.method_43057() < 0.2f) {
            mutPos.method_33098(topY + 1);
            if (topY + 1 <= maxY && chunk.method_8320(mutPos).method_26215()) {
                chunk.method_12010(mutPos, SNOW_LAYER, false);
            }
        }
    }

    /**
     * Adds an occasional rock, grass tuft or small plant above a column. Its generator is seeded
     * from the cell seed plus the column, independent of vegRand. TAIGA uses SWEET_BERRY as its
     * plant, and other biomes a random mushroom.
     */
    private void placeIslandDecor(class_2791 chunk, class_2338.class_2339 mutPos,
                                   int x, int z, int topY, long seed, CellBiome cellBiome,
                                   int minY, int maxY, double nd) {
        long decorSeed = seed + x * 173L + z * 179L;
        class_5819 decorRand = class_5819.method_43049(decorSeed);
        if (decorRand.method_43057() < 0.10f && nd > 0.2 && nd < 0.9) {
            placeRock(chunk, mutPos, x, z, topY, decorRand, minY, maxY);
        }
        if (decorRand.method_43057() < 0.15f && cellBiome.hasVegetation() && nd > 0.2) {
            placeGrassTuft(chunk, mutPos, x, z, topY, decorRand, cellBiome, minY, maxY);
        }
        if (decorRand.method_43057() < 0.04f && nd > 0.2 && nd < 0.9 && cellBiome.hasVegetation()) {
            class_2680 bushBlock = cellBiome == CellBiome.TAIGA ? SWEET_BERRY :
                    (decorRand.method_43056() ? BROWN_MUSHROOM : RED_MUSHROOM);
            mutPos.method_10103(x, topY + 1, z);
            if (topY + 1 <= maxY && chunk.method_8320(mutPos).method_26215()) {
                chunk.method_12010(mutPos, bushBlock, false);
            }
        }
    }

    /**
     * Places a small disc of one rock block at topY with radius 1 or 2. Positions whose distance
     * is above radius - 0.5 are dropped 40% of the time. For r = 2 only the four axis points at
     * distance 2 fall in that band. Each kept position may also fill topY - 1.
     */
    private void placeRock(class_2791 chunk, class_2338.class_2339 mutPos,
                            int x, int z, int topY, class_5819 rand, int minY, int maxY) {
        class_2680 rockBlock = rand.method_43056() ? COBBLESTONE : MOSSY_COBBLESTONE;
        int r = 1 + rand.method_43048(2);
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                double rd = Math.sqrt(dx * dx + dz * dz);
                if (rd > r) continue;
                if (rd > r - 0.5 && rand.method_43057() < 0.4f) continue;
                mutPos.method_10103(x + dx, topY, z + dz);
                if (topY <= maxY && chunk.method_8320(mutPos).method_26215()) {
                    chunk.method_12010(mutPos, rockBlock, false);
                }
                if (rand.method_43057() < 0.3f) {
                    mutPos.method_33098(topY - 1);
                    if (topY - 1 >= minY && chunk.method_8320(mutPos).method_26215()) {
                        chunk.method_12010(mutPos, rockBlock, false);
                    }
                }
            }
        }
    }

    /**
     * Adds one plant at topY + 1, but only when the existing state there passes method_26215 and
     * lies within the world. TAIGA prefers FERN, and otherwise TALL_GRASS and GRASS_PLANT are even
     * odds.
     */
    private void placeGrassTuft(class_2791 chunk, class_2338.class_2339 mutPos,
                                 int x, int z, int topY, class_5819 rand,
                                 CellBiome cellBiome, int minY, int maxY) {
        mutPos.method_10103(x, topY + 1, z);
        if (topY + 1 > maxY || !chunk.method_8320(mutPos).method_26215()) return;
        if (cellBiome == CellBiome.TAIGA && rand.method_43057() < 0.4f) {
            chunk.method_12010(mutPos, FERN, false);
        } else if (rand.method_43057() < 0.5f) {
            chunk.method_12010(mutPos, TALL_GRASS, false);
        } else {
            chunk.method_12010(mutPos, GRASS_PLANT, false);
        }
    }

    /**
     * Treats a column as a lake spot when it lies in a hollow. Of the up to 24 surrounding columns
     * within 2 blocks that lie on the island, at least 70% must have a top more than one block
     * higher. A final 40% roll then applies. Neighbor tops use the same formula as
     * generateIslandInChunk. Islands of radius 20 or less never get lakes.
     */
    private boolean isLakePosition(int x, int z, int topY, int centerX, int centerZ,
                                    long radiusSq, int radius, int centerY, long seed,
                                    int minY, int maxY, CellBiome cellBiome) {
        if (radius <= 20) return false;
        int higherCount = 0;
        int totalChecked = 0;
        int checkRadius = 2;
        double invRadius = 1.0 / radius;
        for (int ox = -checkRadius; ox <= checkRadius; ox++) {
            for (int oz = -checkRadius; oz <= checkRadius; oz++) {
                if (ox == 0 && oz == 0) continue;
                int nx = x + ox;
                int nz = z + oz;
                double ndx = nx - centerX;
                double ndz = nz - centerZ;
                double ndSq = ndx * ndx + ndz * ndz;
                if (ndSq > radiusSq) continue;
                totalChecked++;
                double nd = Math.sqrt(ndSq) * invRadius;
                int nRelief = Math.min(0, getRelief(nx, nz, seed));
                int nMtn = getMountainHeight(nx, nz, seed);
                double nDome = (1.0 - nd * nd) * DOME_FACTOR;
                int nTop = centerY + (int) nDome + nRelief + nMtn;
                if (nTop > topY + 1) higherCount++;
            }
        }
        if (totalChecked == 0) return false;
        double higherRatio = (double) higherCount / totalChecked;
        // Example: 24 neighbors checked with 17 higher gives 0.708, which passes. With 16 higher
        // it gives 0.667 and is rejected.
        if (higherRatio < 0.7) return false;
        long lakeSeed = seed + x * 89L + z * 97L;
        class_5819 lakeRand = class_5819.method_43049(lakeSeed);
        return lakeRand.method_43057() < 0.4f;
    }

    /**
     * Corner value for the relief noise. The remainder keeps the hash's sign, so results run from
     * -6 to 2. Callers then keep only the part at or below 0.
     */
    static int gridHeight(int gx, int gz, long seed) {
        long hash = seed + gx * 31337L + gz * 13337L;
        hash ^= (hash >> 13);
        hash *= -7046029254386353131L;
        hash ^= (hash >> 15);
        return (int)(hash % (RELIEF_RANGE * 2 + 1)) - RELIEF_RANGE;
    }

    /**
     * Smoothstep-weighted bilinear blend of the four corner values around (x, z). At x = 12, fx =
     * 0.5 and the weight sx = 0.25 * 2 = 0.5, an even mix of the two corners.
     */
    static int getRelief(int x, int z, long seed) {
        int gx = Math.floorDiv(x, RELIEF_GRID);
        int gz = Math.floorDiv(z, RELIEF_GRID);
        float fx = (float)(x - gx * RELIEF_GRID) / RELIEF_GRID;
        float fz = (float)(z - gz * RELIEF_GRID) / RELIEF_GRID;
        float sx = fx * fx * (3.0f - 2.0f * fx);
        float sz = fz * fz * (3.0f - 2.0f * fz);
        int h00 = gridHeight(gx, gz, seed);
        int h10 = gridHeight(gx + 1, gz, seed);
        int h01 = gridHeight(gx, gz + 1, seed);
        int h11 = gridHeight(gx + 1, gz + 1, seed);
        float h0 = h00 + (h10 - h00) * sx;
        float h1 = h01 + (h11 - h01) * sx;
        return Math.round(h0 + (h1 - h0) * sz);
    }

    /**
     * Same blend as getRelief on a coarser 45-block grid, with the seed offset by 31415 so
     * mountains do not line up with relief.
     */
    static int getMountainHeight(int x, int z, long seed) {
        int gx = Math.floorDiv(x, MOUNTAIN_GRID);
        int gz = Math.floorDiv(z, MOUNTAIN_GRID);
        float fx = (float)(x - gx * MOUNTAIN_GRID) / MOUNTAIN_GRID;
        float fz = (float)(z - gz * MOUNTAIN_GRID) / MOUNTAIN_GRID;
        float sx = fx * fx * (3.0f - 2.0f * fx);
        float sz = fz * fz * (3.0f - 2.0f * fz);
        long mSeed = seed + 31415L;
        int h00 = mtnGrid(gx, gz, mSeed);
        int h10 = mtnGrid(gx + 1, gz, mSeed);
        int h01 = mtnGrid(gx, gz + 1, mSeed);
        int h11 = mtnGrid(gx + 1, gz + 1, mSeed);
        float h0 = h00 + (h10 - h00) * sx;
        float h1 = h01 + (h11 - h01) * sx;
        return Math.round(h0 + (h1 - h0) * sz);
    }

    /**
     * Corner value for mountains. The signed remainder of division by 7, minus 3, gives -9 to 3,
     * so mountains lower a top by up to 9 blocks and raise it by up to 3.
     */
    static int mtnGrid(int gx, int gz, long seed) {
        long hash = seed + gx * 55537L + gz * 77773L + (long)gx * gz * 12347L;
        hash ^= (hash >> 13);
        hash *= -7046029254386353131L;
        hash ^= (hash >> 15);
        return (int)(hash % (MOUNTAIN_RANGE * 2 + 1)) - MOUNTAIN_RANGE;
    }

    /**
     * True when the biome holder matches any of the five listed keys.
     */
    private boolean isSnowy(class_6880<class_1959> biome) {
        return biome.method_40225(class_1972.field_35117)
                || biome.method_40225(class_1972.field_9454)
                || biome.method_40225(class_1972.field_9453)
                || biome.method_40225(class_1972.field_35115)
                || biome.method_40225(class_1972.field_34472);
    }

    /**
     * Holder-based surface choice. The sand keys are checked first, so a biome in both the sand
     * and snow sets gets SAND. Everything else gets GRASS.
     */
    private class_2680 getSurfaceBlock(class_6880<class_1959> biome) {
        if (biome.method_40225(class_1972.field_9424)
                || biome.method_40225(class_1972.field_9415)
                || biome.method_40225(class_1972.field_9443)
                || biome.method_40225(class_1972.field_35110)
                || biome.method_40225(class_1972.field_9434)) {
            return SAND;
        }
        if (isSnowy(biome)) {
            return SNOW;
        }
        return GRASS;
    }

    private boolean isDesertLike(class_6880<class_1959> biome) {
        return biome.method_40225(class_1972.field_9424)
                || biome.method_40225(class_1972.field_9415)
                || biome.method_40225(class_1972.field_9443)
                || biome.method_40225(class_1972.field_35110);
    }

    /**
     * Scatters a few leaf blocks, some with short hanging strands, just outside an island's rim
     * below its bottom. The generator is seeded before the guard so the column sequence stays
     * fixed. Leaves never land within the island's radius.
     */
    private void placeLeafIslands(class_2791 chunk, int x, int z, int centerX, int centerZ,
                                   long radiusSq, int radius, int topY, int bottomY,
                                   long seed, int minY, int maxY) {
        double dx = x - centerX;
        double dz = z - centerZ;
        double distSq = dx * dx + dz * dz;
        double edgeDist = radius - Math.sqrt(distSq);
        long folSeed = seed + x * 97L + z * 113L;
        class_5819 folRand = class_5819.method_43049(folSeed);
        // Continues only for columns at least 5 blocks outside the rim (edgeDist <= -5) that also
        // satisfy the 15%-of-radius check.
        if (edgeDist > -5.0 || edgeDist > radius * 0.15) return;
        if (folRand.method_43057() >= LEAF_ISLAND_CHANCE) return;
        int leafRadius = 2 + folRand.method_43048(3);
        int leafCount = 2 + folRand.method_43048(4);
        int baseY = bottomY - 1 - folRand.method_43048(4);
        int islandCenterX = x + folRand.method_43048(5) - 2;
        int islandCenterZ = z + folRand.method_43048(5) - 2;
        double cdx = islandCenterX - centerX;
        double cdz = islandCenterZ - centerZ;
        if (cdx * cdx + cdz * cdz <= radiusSq) return;
        class_2680 leafType = folRand.method_43056() ? LEAVES : JUNGLE_LEAVES;
        class_2338.class_2339 mutPos = new class_2338.class_2339();
        for (int i = 0; i < leafCount; i++) {
            int lx = islandCenterX + folRand.method_43048(leafRadius * 2 + 1) - leafRadius;
            int lz = islandCenterZ + folRand.method_43048(leafRadius * 2 + 1) - leafRadius;
            int ly = baseY + folRand.method_43048(leafRadius + 1);
            double ldx = lx - centerX;
            double ldz = lz - centerZ;
            // The +2 keeps leaf positions a little beyond the exact rim circle.
            if (ldx * ldx + ldz * ldz <= radiusSq + 2) continue;
            mutPos.method_10103(lx, ly, lz);
            if (ly >= minY && ly <= maxY && chunk.method_8320(mutPos).method_26215()) {
                chunk.method_12010(mutPos, leafType, false);
            }
            if (folRand.method_43057() < 0.4f) {
                // Strands hang downward from the leaf and stop at the first position whose state
                // fails method_26215.
                for (int v = 1; v <= 2 + folRand.method_43048(3); v++) {
                    mutPos.method_33098(ly - v);
                    if (ly - v >= minY && chunk.method_8320(mutPos).method_26215()) {
                        chunk.method_12010(mutPos, leafType, false);
                    } else break;
                }
            }
        }
    }

    @Override
    public void method_12108(class_3233 chunkRegion, long seed,
                             class_7138 noiseConfig, class_4543 biomeAccess,
                             class_5138 structureAccessor, class_2791 chunk,
                             class_2893.class_2894 carver) {
    }

    @Override
    public void method_12110(class_3233 chunkRegion, class_5138 structureAccessor,
                             class_7138 noiseConfig, class_2791 chunk) {
    }

    @Override
    public void method_12107(class_3233 chunkRegion) {
    }

    @Override
    public int method_12104() {
        return WORLD_HEIGHT;
    }

    @Override
    public int method_33730() {
        return WORLD_MIN_Y;
    }

    public int method_16398() {
        return -64;
    }

    /**
     * Highest dome top among upper islands covering (x, z) and lower islands, or -64 where none
     * does. It uses the loop cell's seed and the same top formula as generateIslandInChunk. Lakes,
     * rim clearing and vegetation are not reflected.
     */
    private int getIslandHeightAt(int x, int z) {
        int cellX = Math.floorDiv(x, config.cellSize);
        int cellZ = Math.floorDiv(z, config.cellSize);
        int bestHeight = -64;
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                IslandData island = computeIslandDataWithAdjustment(config, cellX + dx, cellZ + dz);
                if (!island.exists) continue;
                double distSq = (double)(x - island.centerX) * (x - island.centerX)
                        + (double)(z - island.centerZ) * (z - island.centerZ);
                if (distSq > island.radiusSq) continue;
                long seed = cellSeed(cellX + dx, cellZ + dz);
                int relief = Math.min(0, getRelief(x, z, seed));
                int mountainHeight = getMountainHeight(x, z, seed);
                double nd = Math.sqrt(distSq) / island.radius;
                double topDome = (1.0 - nd * nd) * DOME_FACTOR;
                int topY = island.centerY + (int) topDome + relief + mountainHeight;
                if (topY > bestHeight) bestHeight = topY;
            }
        }
        int lowerTop = getLowerLayerTopAt(x, z);
        if (lowerTop > bestHeight) bestHeight = lowerTop;
        return bestHeight;
    }

    /**
     * Mirrors generateLowerLayer's seed hash, call order and top formula over the 3 × 3 lower
     * cells around (x, z). It returns -64 when the layer is off or no island covers the point.
     */
    private int getLowerLayerTopAt(int x, int z) {
        if (!config.lowerLayerEnabled) return -64;
        int best = -64;
        int cellX = Math.floorDiv(x, LOWER_CELL_SIZE);
        int cellZ = Math.floorDiv(z, LOWER_CELL_SIZE);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                int cx = cellX + dx;
                int cz = cellZ + dz;
                long seed = cx * 31337L + cz * 13337L + 88888L;
                seed = seed ^ (seed >> 13);
                seed *= -7046029254386353131L;
                seed = seed ^ (seed >> 15);
                class_5819 rand = class_5819.method_43049(seed);
                if (rand.method_43057() > LOWER_ISLAND_CHANCE) continue;
                int centerX = cx * LOWER_CELL_SIZE + LOWER_CELL_SIZE / 2
                        + rand.method_43048(LOWER_CELL_SIZE / 3) - LOWER_CELL_SIZE / 6;
                int centerZ = cz * LOWER_CELL_SIZE + LOWER_CELL_SIZE / 2
                        + rand.method_43048(LOWER_CELL_SIZE / 3) - LOWER_CELL_SIZE / 6;
                int radius = LOWER_MIN_RADIUS + rand.method_43048(LOWER_MAX_RADIUS - LOWER_MIN_RADIUS + 1);
                double distSq = (double)(x - centerX) * (x - centerX) + (double)(z - centerZ) * (z - centerZ);
                if (distSq > (long) radius * radius) continue;
                int centerY = LOWER_LAYER_Y + ((int)(seed >> 8) & 0x7FFFFFFF) % (LOWER_Y_VARIATION * 2 + 1) - LOWER_Y_VARIATION;
                double nd = Math.sqrt(distSq) / radius;
                int topY = centerY + (int)((1.0 - nd * nd) * LOWER_DOME_FACTOR);
                if (topY > best) best = topY;
            }
        }
        return best;
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmap,
                             class_5539 world, class_7138 noiseConfig) {
        return getIslandHeightAt(x, z);
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 world,
                                    class_7138 noiseConfig) {
        class_2680[] states = new class_2680[method_12104()];
        Arrays.fill(states, class_2246.field_10124.method_9564());
        int cellX = Math.floorDiv(x, config.cellSize);
        int cellZ = Math.floorDiv(z, config.cellSize);
        int minY = method_33730();
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                IslandData island = computeIslandDataWithAdjustment(config, cellX + dx, cellZ + dz);
                if (!island.exists) continue;
                double distSq = (double)(x - island.centerX) * (x - island.centerX)
                        + (double)(z - island.centerZ) * (z - island.centerZ);
                if (distSq > island.radiusSq) continue;
                long seed = cellSeed(cellX + dx, cellZ + dz);
                int relief = Math.min(0, getRelief(x, z, seed));
                int mountainHeight = getMountainHeight(x, z, seed);
                double nd = Math.sqrt(distSq) / island.radius;
                double topDome = (1.0 - nd * nd) * DOME_FACTOR;
                int topY = island.centerY + (int) topDome + relief + mountainHeight;
                double thickness = MAX_THICKNESS * (1.0 - fastPow(nd, POW_EXP)) + EDGE_THICKNESS;
                thickness = Math.max(EDGE_THICKNESS, Math.min(thickness, MAX_THICKNESS));
                int bottomY = topY - (int) thickness;
                if (bottomY >= topY) continue;
                int fb = Math.max(bottomY, minY);
                int ft = Math.min(topY, minY + method_12104() - 1);
                if (fb > ft) continue;
                for (int y = fb; y <= ft; y++) {
                    class_2680 state;
                    int localDepth = topY - y;
                    if (localDepth == 0) state = GRASS;
                    else if (localDepth <= 2) state = DIRT;
                    else state = STONE;
                    states[y - minY] = state;
                }
            }
        }
        return new class_4966(WORLD_MIN_Y, states);
    }

    @Override
    public void method_40450(List<String> text, class_7138 noiseConfig,
                              class_2338 pos) {
    }

    private static double fastPow(double base, double exp) {
        // Fast path for the only exponent used here. b² · √b equals b^2.5 for nonnegative b, and
        // nd is always nonnegative, so 0.5 gives 0.25 * 0.7071 ≈ 0.177.
        if (exp == 2.5) {
            return base * base * Math.sqrt(base);
        }
        return Math.pow(base, exp);
    }
}
