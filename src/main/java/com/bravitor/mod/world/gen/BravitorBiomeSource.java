/*
 * Chooses a biome for each sampled position of the Bravitor world by testing zones in a fixed
 * order: the start box, End-structure footprints, high island clusters, the lower layer, 80
 * hard-coded core island clusters, the main cell terrain, and last a position hash split by
 * height. Every choice goes through biomeEntry, which applies the black-list of the attached
 * GeneratorConfig and resolves the key against a biome registry cached in static fields for the
 * running server. The core islands are built once in a static block from fixed numbers, so they
 * come out the same for any seed value.
 */
package com.bravitor.mod.world.gen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.bravitor.mod.structure.EndStructureLoader;
import com.bravitor.mod.structure.IslandClusterLoader;
import com.bravitor.mod.structure.StrongholdChunkCache;

import java.util.Objects;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_1972;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_6544;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public class BravitorBiomeSource extends class_1966 {

    /**
     * Serialises only the seed, which decodes as 0 when absent. The config is not part of the
     * codec, so a decoded source keeps GeneratorConfig.DEFAULT until applyConfig is called.
     */
    public static final Codec<BravitorBiomeSource> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.LONG.optionalFieldOf("seed", 0L).forGetter(src -> src.seed)
            ).apply(instance, instance.stable(BravitorBiomeSource::new))
    );

    /**
     * Shared by all instances and written under the class lock; volatile lets the unlocked fast
     * path in initRegistry see those writes.
     */
    private static volatile class_2378<class_1959> biomeRegistry;
    private static volatile MinecraftServer registryServer;
    private static volatile class_6880<class_1959> fallbackPlains;

    private final long seed;
    /**
     * Starts as the shared DEFAULT object; applyConfig only swaps the reference and never edits
     * the object.
     */
    private GeneratorConfig config = GeneratorConfig.DEFAULT;

    /** Replaces the generator settings; null is ignored. */
    public void applyConfig(GeneratorConfig cfg) {
        if (cfg != null) this.config = cfg;
    }

    // Стартовая зона: внутри неё всегда стартовый биом из настроек.
    private static final int SPAWN_CX = -75;
    private static final int SPAWN_CZ = 75;
    /**
     * Half-widths of the start box, so it spans blockX -395..245 and blockZ -185..335, with both Y
     * bounds inclusive.
     */
    private static final int SPAWN_RX = 320;
    private static final int SPAWN_RZ = 260;
    private static final int SPAWN_Y_MIN = 131;
    private static final int SPAWN_Y_MAX = 300;

    // Core island clusters, indexed in a GRID x GRID block hash grid
    private static final int CLUSTER_RADIUS = 10000;
    private static final int NUM_CLUSTERS = 80;
    /**
     * Must stay below GRID: the lookup only scans the 3x3 cells around a point, and that finds
     * every island within 40 blocks only because 40 < 100.
     */
    private static final int ISLAND_RADIUS = 40;
    private static final int GRID = 100;

    private record ClusterIsland(int x, int z, int indexInCluster) {}
    private static final java.util.List<ClusterIsland> CLUSTER_ISLANDS = new java.util.ArrayList<>();
    private static final java.util.Map<Long, java.util.List<Integer>> CLUSTER_GRID = new java.util.HashMap<>();
    static {
        for (int i = 0; i < NUM_CLUSTERS; i++) {
            var r = class_5819.method_43049(i * 9973L + 12345L);
            int cx = r.method_43048(CLUSTER_RADIUS * 2) - CLUSTER_RADIUS;
            int cz = r.method_43048(CLUSTER_RADIUS * 2) - CLUSTER_RADIUS;
            int numIslands = 3 + r.method_43048(6);
            for (int j = 0; j < numIslands; j++) {
                int ix = cx + r.method_43048(100) - 50;
                int iz = cz + r.method_43048(100) - 50;
                int idx = CLUSTER_ISLANDS.size();
                CLUSTER_ISLANDS.add(new ClusterIsland(ix, iz, j));
                long key = cellKey(ix, iz);
                CLUSTER_GRID.computeIfAbsent(key, k -> new java.util.ArrayList<>()).add(idx);
            }
        }
    }
    /**
     * Packs floorDiv(x,100) into the high 32 bits and floorDiv(z,100) into the low 32; floorDiv
     * keeps negatives in the right cell, e.g. x=-150, z=250 gives cells -2 and 2. The neighbour
     * search in method_38109 packs keys the same way and must stay in step with this.
     */
    private static long cellKey(int x, int z) {
        return ((long) Math.floorDiv(x, GRID)) << 32 | (Math.floorDiv(z, GRID) & 0xffffffffL);
    }

    public BravitorBiomeSource(long seed) {
        this.seed = seed;
        // When no server is reachable yet, nothing is cached and every later lookup retries.
        initRegistry();
    }

    /**
     * Double-checked caching: the unlocked test skips the lock once this server's registry is
     * held, and the repeat test inside the lock stops two threads from both fetching it. A
     * different server instance triggers a re-fetch, so a registry from an earlier server is not
     * reused.
     */
    private static void initRegistry() {
        MinecraftServer server = currentServer();
        if (server == null) return;
        if (biomeRegistry != null && registryServer == server) return;
        synchronized (BravitorBiomeSource.class) {
            if (biomeRegistry != null && registryServer == server) return;
            class_2378<class_1959> reg = server.method_30611().method_30530(class_7924.field_41236);
            if (reg != null) {
                biomeRegistry = reg;
                registryServer = server;
                class_6880<class_1959> plains = reg.method_40290(class_1972.field_9451);
                // Only a non-null entry is stored, so an earlier fallbackPlains can outlive a
                // server switch.
                if (plains != null) fallbackPlains = plains;
            }
        }
    }

    /**
     * A server game instance is returned as is, a class_310 client is asked via method_1576, and
     * anything else gives null.
     */
    private static MinecraftServer currentServer() {
        Object gameInstance = FabricLoader.getInstance().getGameInstance();
        if (gameInstance instanceof MinecraftServer ms) return ms;
        if (gameInstance instanceof class_310 client) return client.method_1576();
        return null;
    }

    @Override
    protected Codec<? extends class_1966> method_28442() {
        return CODEC;
    }

    // Biomes reported by this source: one entry per cell biome.
    @Override
    protected Stream<class_6880<class_1959>> method_49494() {
        // Without a registry, this reports at most the one fallback entry; with a registry, it
        // reports one entry per CellBiome value and drops those that resolve to null.
        initRegistry();
        if (biomeRegistry == null) {
            return fallbackPlains != null ? Stream.of(fallbackPlains) : Stream.empty();
        }
        return Stream.of(FloatingIslandsChunkGenerator.CellBiome.values())
                .map(FloatingIslandsChunkGenerator.CellBiome::toBiomeKey)
                .map(this::getEntry)
                .filter(Objects::nonNull);
    }

    // Falls back to plains for keys missing from the registry.
    private class_6880<class_1959> getEntry(class_5321<class_1959> key) {
        // Unlike biomeEntry, this ignores the black-list. A key missing from the registry is
        // swapped for field_9451 before lookup, and a null result is retried with field_9451.
        initRegistry();
        if (biomeRegistry == null) return fallbackPlains;
        if (!biomeRegistry.method_10250(key.method_29177())) {
            key = class_1972.field_9451;
        }
        class_6880<class_1959> e = biomeRegistry.method_40290(key);
        return e != null ? e : biomeRegistry.method_40290(class_1972.field_9451);
    }

    /**
     * Every branch of method_38109 resolves its key here. A null key or a black-listed id becomes
     * field_9451, so black-listing field_9451's own id changes nothing.
     */
    private class_6880<class_1959> biomeEntry(class_5321<class_1959> key) {
        if (key == null) key = class_1972.field_9451;
        // Honour the black-list: disabled biomes become plains.
        if (config.isBiomeDisabled(key.method_29177().toString())) {
            key = class_1972.field_9451;
        }
        initRegistry();
        if (biomeRegistry == null) return fallbackPlains;
        if (!biomeRegistry.method_10250(key.method_29177())) key = class_1972.field_9451;
        class_6880<class_1959> e = biomeRegistry.method_40290(key);
        class_6880<class_1959> result = e != null ? e : biomeRegistry.method_40290(class_1972.field_9451);
        if (result != null && fallbackPlains == null) fallbackPlains = result;
        return result;
    }

    private static class_5321<class_1959> biomeKey(String id) {
        return class_5321.method_29179(class_7924.field_41236, new class_2960(id));
    }

    @Override
    public class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 noise) {
        // Each coordinate is scaled by four and offset by two, e.g. x=-10 gives blockX=-38; every
        // check below uses these block values.
        int blockX = x * 4 + 2;
        int blockZ = z * 4 + 2;
        int blockY = y * 4 + 2;

        // 1. Spawn zone
        boolean inSpawnHoriz = Math.abs(blockX - SPAWN_CX) <= SPAWN_RX
                && Math.abs(blockZ - SPAWN_CZ) <= SPAWN_RZ;
        // The start box overrides all later rules, so startBiome fills blockY 131..300 there even
        // over islands or cells, though it still passes the black-list.
        if (inSpawnHoriz && blockY >= SPAWN_Y_MIN && blockY <= SPAWN_Y_MAX) {
            return biomeEntry(biomeKey(config.startBiome));
        }

        // 2. Inside an End structure island footprint
        if (StrongholdChunkCache.size() > 0 && EndStructureLoader.isInsideIslandFootprint(blockX, blockZ)) {
            return biomeEntry(class_1972.field_9475);
        }

        // 3. Bravitor void island clusters
        if (blockY >= 315 && blockY <= 370) {
            int clusterBio = IslandClusterLoader.getBiomeAt(blockX, blockZ);
            if (clusterBio >= 0) {
                return biomeEntry(getBiomeById(clusterBio));
            }
        }

        // 4. Lower layer
        if (blockY <= 115 && config.lowerLayerEnabled) {
            int lowerBio = FloatingIslandsChunkGenerator.getLowerLayerBiomeAt(config, blockX, blockZ);
            if (lowerBio >= 0) {
                return biomeEntry(getBiomeById(lowerBio));
            }
        }

        // 5. Core islands: search the 3x3 neighbouring grid cells
        for (int gx = -1; gx <= 1; gx++) {
            for (int gz = -1; gz <= 1; gz++) {
                long key = (((long)Math.floorDiv(blockX, GRID) + gx) << 32)
                        | ((Math.floorDiv(blockZ, GRID) + gz) & 0xffffffffL);
                java.util.List<Integer> idxs = CLUSTER_GRID.get(key);
                if (idxs != null) {
                    for (int idx : idxs) {
                        var is = CLUSTER_ISLANDS.get(idx);
                        double dx = blockX - is.x;
                        double dz = blockZ - is.z;
                        if (dx*dx + dz*dz < ISLAND_RADIUS * ISLAND_RADIUS) {
                            // The result depends only on the island's position and its index, so
                            // repeated calls agree.
                            return biomeEntry(getBiomeById(islandBiome(is.x, is.z, is.indexInCluster)));
                        }
                    }
                }
            }
        }

        // 6. Main terrain: cell biome only near the cell centre
        FloatingIslandsChunkGenerator.CellBiome cellBiome = FloatingIslandsChunkGenerator.getBiomeAt(config, blockX, blockZ);
        // The cell biome counts only within 180 blocks of its cell centre; farther points, or a
        // null cell biome, drop to the hash fallback.
        if (cellBiome != null) {
            double cellDx = blockX - FloatingIslandsChunkGenerator.getCellCenterX(config, blockX);
            double cellDz = blockZ - FloatingIslandsChunkGenerator.getCellCenterZ(config, blockZ);
            double cellDist = Math.sqrt(cellDx * cellDx + cellDz * cellDz);
            if (cellDist < 180.0) {
                return biomeEntry(cellBiome.toBiomeKey());
            }
        }

        // 7. Deterministic fallback by position hash and height
        long hash = (blockX * 73856093L) ^ (blockZ * 19349663L);
        hash ^= (hash >> 13);
        hash *= 0x9E3779B97F4A7C15L;
        hash ^= (hash >> 15);
        // Masking with 0x7FFFFFFF keeps h non-negative even if Math.abs overflows, so h % 2 and
        // getMidBiomeById's modulo never see a negative value.
        int h = (int)(Math.abs(hash) & 0x7FFFFFFF);

        // Height bands are above 260, 140..260, and below 140, and each picks among its own keys
        // by h.
        if (blockY > 260) {
            return biomeEntry(h % 2 == 0 ? class_1972.field_9417 : class_1972.field_9424);
        }
        if (blockY >= 140) {
            return biomeEntry(getMidBiomeById(h));
        }
        return biomeEntry(h % 2 == 0 ? class_1972.field_9409 : class_1972.field_9451);
    }

    private static int islandBiome(int ix, int iz, int indexInCluster) {
        // The island's index in its cluster is part of the hash, so islands in one cluster can get
        // different biomes.
        long bHash = ix * 73856093L ^ iz * 19349663L ^ indexInCluster * 83492791L;
        bHash ^= (bHash >> 13);
        bHash *= 0x9E3779B97F4A7C15L;
        bHash ^= (bHash >> 15);
        // The long remainder by 9 selects a getBiomeById branch; if it is negative, the default
        // branch is taken there.
        return (int)(Math.abs(bHash) % 9);
    }

    private static class_5321<class_1959> getBiomeById(int id) {
        // Ids are taken modulo 9, e.g. 13 selects case 4; Java's % keeps the sign, so a negative
        // id lands in default.
        return switch (id % 9) {
            case 0 -> class_1972.field_9409;
            case 1 -> class_1972.field_9417;
            case 2 -> class_1972.field_9424;
            case 3 -> class_1972.field_9420;
            case 4 -> class_1972.field_9451;
            case 5 -> class_1972.field_9471;
            case 6 -> class_1972.field_9449;
            case 7 -> class_1972.field_9412;
            default -> class_1972.field_9475;
        };
    }

    private static class_5321<class_1959> getMidBiomeById(int id) {
        // This uses the same modulo-9 pattern with a different key order and serves only the
        // 140..260 band, where h is non-negative, so all nine branches can be reached.
        return switch (id % 9) {
            case 0 -> class_1972.field_9409;
            case 1 -> class_1972.field_9412;
            case 2 -> class_1972.field_9451;
            case 3 -> class_1972.field_9471;
            case 4 -> class_1972.field_9449;
            case 5 -> class_1972.field_9420;
            case 6 -> class_1972.field_9414;
            case 7 -> class_1972.field_34470;
            default -> class_1972.field_9475;
        };
    }
}
