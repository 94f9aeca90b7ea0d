/*
 * Opens one world on the default preset for the shared checks, plus extra worlds with altered
 * GeneratorConfig copies. It then compares the generator's static lookups for island tops,
 * heights, cell biomes, lower-layer biomes, void clusters and island radii with the blocks and
 * biomes those worlds actually hold. Building a FloatingIslandsChunkGenerator sets shared static
 * state, so lookups that take no config follow whichever generator was built last. The cluster
 * test builds a default generator at its end to set that state back. Two private helpers search
 * columns for a condition, and a third reads the key of the biome at a block.
 */
package com.bravitor.mod.world.gen;

import static com.bravitor.mod.world.gen.FloatingIslandsChunkGenerator.computeIslandData;
import static com.bravitor.mod.world.gen.FloatingIslandsChunkGenerator.computeIslandDataWithAdjustment;
import static com.bravitor.mod.world.gen.FloatingIslandsChunkGenerator.getLowerLayerBiomeAt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravitor.mod.BravitorMod;
import com.bravitor.mod.structure.IslandClusterLoader;
import com.bravitor.mod.structure.StrongholdChunkCache;
import com.bravitor.mod.world.gen.FloatingIslandsChunkGenerator.CellBiome;
import com.bravitor.mod.world.gen.FloatingIslandsChunkGenerator.IslandData;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BiPredicate;
import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_3218;
import net.minecraft.class_4966;
import net.minecraft.class_5321;
import net.minecraft.class_7145;
import net.minecraft.class_7924;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

/** Terrain, void island clusters and biomes and the rules they rest on. */
class TerrainTest {
    /** The biome of each 0-8 id of the clusters and the lower layer. */
    private static final List<class_5321<class_1959>> BY_ID = List.of(class_1972.field_9409, class_1972.field_9417,
            class_1972.field_9424, class_1972.field_9420, class_1972.field_9451, class_1972.field_9471, class_1972.field_9449,
            class_1972.field_9412, class_1972.field_9475);
    /**
     * JUnit injects one temporary folder for the class; the shared world opens at its root and
     * each extra world in its own subfolder, so no two worlds share files.
     */
    @TempDir
    static Path dir;
    /**
     * Opened once before all tests and shared by every test that needs no changed config.
     */
    static class_3218 world;
    static FloatingIslandsChunkGenerator generator;

    @BeforeAll
    static void openWorld() throws Exception {
        world = Host.open(dir, 0L).server.method_30002();
        // The cast expects the default preset's FloatingIslandsChunkGenerator; any other generator
        // fails here before a test runs.
        generator = (FloatingIslandsChunkGenerator) world.method_14178().method_12129();
    }

    // An island's chunk agrees with getHeight, the column sample's surface and findIslandTop
    @Test
    void islandChunkAgreesWithHeightAndColumnSample() {
        class_2338 top = FloatingIslandsChunkGenerator.findIslandTop(1000, 1000);
        // >> 4 turns block coordinates into chunk coordinates and floors, e.g. 1000 >> 4 = 62 and
        // -1 >> 4 = -1.
        class_2791 chunk = world.method_8497(top.method_10263() >> 4, top.method_10260() >> 4);
        // getHeight at the column findIslandTop picked must report exactly that top's y.
        assertEquals(top.method_10264(), generator.method_16397(top.method_10263(), top.method_10260(), null, world, null));
        // & ~15 clears the low four bits to reach the chunk's first column, e.g. 1003 & ~15 = 992,
        // so the loops cover 992 to 1007 and every column of the chunk must pass, not just the
        // top's.
        for (int x = top.method_10263() & ~15; x < (top.method_10263() & ~15) + 16; x++) {
            for (int z = top.method_10260() & ~15; z < (top.method_10260() & ~15) + 16; z++) {
                int height = generator.method_16397(x, z, null, world, null);
                class_4966 sample = generator.method_26261(x, z, world, null);
                // The three blocks from height - 2 up to height must be non-air both in the
                // generated chunk and in the column sample, so the two terrain paths agree at the
                // surface.
                for (int y = height - 2; y <= height; y++) {
                    assertFalse(chunk.method_8320(new class_2338(x, y, z)).method_26215());
                    assertFalse(sample.method_32892(y).method_26215());
                }
                // Just above height the sample must be air, while the chunk only has to avoid a
                // block passing method_26225, which the message calls solid; that leaves room for
                // plants.
                assertTrue(sample.method_32892(height + 1).method_26215());
                assertFalse(chunk.method_8320(new class_2338(x, height + 1, z)).method_26225(), "a solid block above getHeight");
            }
        }
    }

    // An upper island of a vegetated cell biome carries plants above its top blocks
    @Test
    void vegetatedIslandCarriesPlants() {
        class_2338 top = FloatingIslandsChunkGenerator.findIslandTop(1000, 1000);
        // Without a vegetated biome under the island, the plant count below would prove nothing,
        // so the biome is checked first.
        assertTrue(FloatingIslandsChunkGenerator.getBiomeAt(top.method_10263(), top.method_10260()).hasVegetation());
        int plants = 0;
        // Scans a 33 by 33 square centred on the top, counting a column when the block just above
        // getHeight is neither air nor passes method_26225.
        for (int x = top.method_10263() - 16; x <= top.method_10263() + 16; x++) {
            for (int z = top.method_10260() - 16; z <= top.method_10260() + 16; z++) {
                class_2680 above = world.method_8320(new class_2338(x, generator.method_16397(x, z, null, world, null) + 1, z));
                if (!above.method_26215() && !above.method_26225()) plants++;
            }
        }
        assertTrue(plants > 0, "no plant on the island at " + top);
    }

    // Void island clusters stand where IslandClusterLoader says, within y 315-370, with their biome; another ovSpacing moves them
    @Test
    void clustersFollowTheirGrid() throws Exception {
        // IslandClusterLoader.getBiomeAt takes no config and so follows the generator built last;
        // opening the 350 world first makes find search that world's grid.
        class_3218 w = open(dir.resolve("spacing350"), spacing(350));
        int[] p = find((x, z) -> IslandClusterLoader.getBiomeAt(x, z) >= 0);
        class_2338 block = null;
        for (int x = p[0] - 16; x <= p[0] + 16; x++) {
            for (int z = p[1] - 16; z <= p[1] + 16; z++) {
                // The scan runs from y 300 to 400, wider than the allowed 315-370 band, so a block
                // just outside the band is caught; each non-air block must also sit in a column
                // with a cluster biome.
                for (int y = 300; y <= 400; y++) {
                    if (w.method_8320(new class_2338(x, y, z)).method_26215()) continue;
                    assertTrue(y >= 315 && y <= 370 && IslandClusterLoader.getBiomeAt(x, z) >= 0, "stray block at " + x + " " + y + " " + z);
                    // Keeps the last block found, a known cluster block that is used below to show
                    // that another spacing moves it.
                    block = new class_2338(x, y, z);
                }
            }
        }
        assertNotNull(block);
        // y 342 is about the middle of the band ((315 + 370) / 2 = 342.5); BY_ID turns the
        // loader's id into the expected biome key.
        assertEquals(BY_ID.get(IslandClusterLoader.getBiomeAt(p[0], p[1])), biome(w, p[0], 342, p[1]));
        class_3218 moved = open(dir.resolve("spacing500"), spacing(500));
        // Under ovSpacing 500 the recorded block must be air, which shows the cluster positions
        // depend on ovSpacing.
        assertTrue(moved.method_8320(block).method_26215());
        new FloatingIslandsChunkGenerator(new BravitorBiomeSource(0L)); // the last generator built sets the shared statics back
    }

    // The biome source's zones in order: spawn zone (start biome), End island, lower layer, cell biome, fallback
    @Test
    void biomeZonesInOrder() throws Exception {
        // Settings are changed on the result of copy() and never on DEFAULT, which other tests
        // read.
        GeneratorConfig config = GeneratorConfig.DEFAULT.copy();
        config.startBiome = "minecraft:ice_spikes";
        class_3218 w = open(dir.resolve("zones"), config);
        // Column (-74, 74) at y 198 lies in the spawn zone and takes the start biome set above; at
        // y 126 the same column is outside it, so the zone is bounded in height.
        assertEquals(class_1972.field_9453, biome(w, -74, 198, 74));
        assertNotEquals(class_1972.field_9453, biome(w, -74, 126, 74));
        // A column inside the first cached stronghold chunk, at the same y 198, must get BY_ID's
        // id 8, the End island zone.
        class_1923 ring = StrongholdChunkCache.positions().get(0);
        assertEquals(class_1972.field_9475, biome(w, ring.method_8326(), 198, ring.method_8328() + 3));
        // find supplies a lower-layer column; at y 102 its biome must be the one the config-taking
        // lookup names.
        int[] lower = find((x, z) -> getLowerLayerBiomeAt(config, x, z) >= 0);
        assertEquals(BY_ID.get(getLowerLayerBiomeAt(config, lower[0], lower[1])), biome(w, lower[0], 102, lower[1]));
        // Each check uses its own y (198, 102, 202, 282), so each lands in a single zone; at y 202
        // the cell biome the config lookup gives for (1050, 1050) must win.
        assertEquals(FloatingIslandsChunkGenerator.getBiomeAt(config, 1050, 1050).toBiomeKey(), biome(w, 1050, 202, 1050));
        // The fallback column may take either BY_ID id 1 or id 2.
        assertTrue(List.of(class_1972.field_9417, class_1972.field_9424).contains(biome(w, 902, 282, 902)));
    }

    // disabled biomes: getCellBiome steps on to the next enabled cell biome, the biome source turns others to plains
    @Test
    void disabledBiomesStepOnOrTurnToPlains() throws Exception {
        // The default cell biome at (1050, 1050) and the biome of the first lower-layer column are
        // the two that get disabled.
        CellBiome cell = FloatingIslandsChunkGenerator.getBiomeAt(GeneratorConfig.DEFAULT, 1050, 1050);
        int[] lower = find((x, z) -> getLowerLayerBiomeAt(x, z) >= 0);
        class_5321<class_1959> lowerBiome = BY_ID.get(getLowerLayerBiomeAt(lower[0], lower[1]));
        GeneratorConfig config = GeneratorConfig.DEFAULT.copy();
        // Keys are written as namespace:path strings, the same form as the minecraft:swamp entry
        // in the codec test.
        config.disabledBiomes = List.of(cell.toBiomeKey().method_29177().toString(), lowerBiome.method_29177().toString());
        class_3218 w = open(dir.resolve("disabled"), config);
        // Stepping on follows CellBiome's declaration order and wraps after the thirteenth value:
        // ordinal 12 gives (12 + 1) % 13 = 0.
        CellBiome next = CellBiome.values()[(cell.ordinal() + 1) % 13];
        assertEquals(next.toBiomeKey(), biome(w, 1050, 202, 1050));
        // The disabled lower-layer biome is replaced by BY_ID's id 4 instead of being stepped on.
        assertEquals(class_1972.field_9451, biome(w, lower[0], 102, lower[1]));
    }

    // an island shrinks to keep 4 blocks from each neighbour's rim, unless it is held at minRadius
    @Test
    void islandsShrinkToKeepTheGapToTheirNeighbours() {
        GeneratorConfig config = GeneratorConfig.DEFAULT;
        int shrunk = 0;
        // Checks the 36 cells with both indices from 3 to 8 against their 24 neighbours up to two
        // cells away in each direction.
        for (int cellX = 3; cellX < 9; cellX++) {
            for (int cellZ = 3; cellZ < 9; cellZ++) {
                IslandData island = computeIslandDataWithAdjustment(config, cellX, cellZ);
                // An island already at minRadius cannot shrink further, so the gap rule does not
                // bind it and it is skipped.
                if (island.radius == config.minRadius) continue;
                if (island.radius < computeIslandData(config, cellX, cellZ).radius) shrunk++;
                for (int dx = -2; dx <= 2; dx++) {
                    for (int dz = -2; dz <= 2; dz++) {
                        if (dx == 0 && dz == 0) continue;
                        // Neighbours are taken before adjustment, at full radius, so the gap must
                        // hold even against a neighbour that did not shrink.
                        IslandData neighbour = computeIslandData(config, cellX + dx, cellZ + dz);
                        // The gap is the distance between centres minus both radii: centres 300
                        // apart with radii 150 and 140 leave 10 blocks and pass, while radii 150
                        // and 148 leave 2 and fail.
                        double gap = Math.hypot(island.centerX - neighbour.centerX, island.centerZ - neighbour.centerZ) - island.radius - neighbour.radius;
                        assertTrue(gap >= 4, "gap " + gap + " at cell " + cellX + " " + cellZ);
                    }
                }
            }
        }
        // At least one island must really have shrunk, or every gap above could hold without the
        // adjustment being exercised.
        assertTrue(shrunk > 0);
    }

    // the lower layer's lookups (biome id, getHeight) agree with the blocks placed, across an island's rim
    @Test
    void lowerLayerLookupsAgreeWithBlocks() {
        // Walks chunk x from 0 along chunk row z 0 until the lower layer covers some but not all
        // 256 columns, that is, a chunk cut by an island's rim.
        int cx = 0;
        while (lowerColumns(cx) == 0 || lowerColumns(cx) == 256) cx++;
        class_2791 chunk = world.method_8497(cx, 0);
        for (int x = cx * 16; x < cx * 16 + 16; x++) {
            for (int z = 0; z < 16; z++) {
                // A lower-layer id of 0 or more marks an island column; non-air blocks in y 80-110
                // must appear exactly in those columns.
                boolean onIsland = getLowerLayerBiomeAt(x, z) >= 0;
                int height = generator.method_16397(x, z, null, world, null);
                boolean blocks = false;
                for (int y = 80; y <= 110; y++) blocks |= !chunk.method_8320(new class_2338(x, y, z)).method_26215();
                assertEquals(onIsland, blocks, "column " + x + " " + z);
                // getHeight above -64 must mark the same columns, so columns off the island report
                // -64 or lower.
                assertEquals(onIsland, height > -64, "column " + x + " " + z);
                if (onIsland) {
                    assertFalse(chunk.method_8320(new class_2338(x, height, z)).method_26215());
                    class_2338 above = new class_2338(x, height + 1, z);
                    // Above the top, the only non-air block allowed is class_2246.field_10431.
                    assertTrue(chunk.method_8320(above).method_26215() || chunk.method_8320(above).method_27852(class_2246.field_10431));
                }
            }
        }
    }

    /**
     * Counts the columns of chunk (cx, 0) that have a lower-layer biome, giving 0 to 256.
     */
    private static int lowerColumns(int cx) {
        int count = 0;
        for (int x = cx * 16; x < cx * 16 + 16; x++) {
            for (int z = 0; z < 16; z++) if (getLowerLayerBiomeAt(x, z) >= 0) count++;
        }
        return count;
    }

    /**
     * A copy of the defaults with only ovSpacing changed.
     */
    private static GeneratorConfig spacing(int ovSpacing) {
        GeneratorConfig config = GeneratorConfig.DEFAULT.copy();
        config.ovSpacing = ovSpacing;
        return config;
    }

    /** A new world in folder, its overworld on a generator with the given config. */
    private static class_3218 open(Path folder, GeneratorConfig config) throws Exception {
        class_7145 preset = Host.REGISTRIES.<class_7145>method_30530(class_7924.field_41250).method_10223(BravitorMod.id("floating_islands"));
        // Building the generator here already sets the shared statics, before the world opens; its
        // seed is 0, like the seed passed to Host.open.
        FloatingIslandsChunkGenerator islands = new FloatingIslandsChunkGenerator(new BravitorBiomeSource(0L), 0L, config);
        return Host.open(folder, 0L, preset.method_45546().method_45522(Host.REGISTRIES, islands)).server.method_30002();
    }

    /** The first column, on the 4-block biome grid from (2, 2), where the condition holds. */
    private static int[] find(BiPredicate<Integer, Integer> condition) {
        // Tests x and z in steps of 4 from 2 up to 998 with x outer, so (2, 2), (2, 6), (2, 10)
        // and onward come before any x of 6; no match throws.
        for (int x = 2; x < 1000; x += 4) {
            for (int z = 2; z < 1000; z += 4) if (condition.test(x, z)) return new int[]{x, z};
        }
        throw new AssertionError("no such column");
    }

    private static class_5321<class_1959> biome(class_3218 w, int x, int y, int z) {
        // Reads the key of the biome's holder; orElseThrow fails for a biome without one.
        return w.method_23753(new class_2338(x, y, z)).method_40230().orElseThrow();
    }
}
