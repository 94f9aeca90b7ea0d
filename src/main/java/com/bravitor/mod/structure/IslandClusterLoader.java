package com.bravitor.mod.structure;

import net.minecraft.class_2791;

/**
 * The void island clusters: data/bravitor/structures/cluster.nbt pasted once in every square of a
 * grid (step = GeneratorConfig.ovSpacing). The offset inside the square, the height (blocks within
 * y 315-370) and the biome id come from a hash of the square's indices, not of the world seed.
 */
public final class IslandClusterLoader {
    private static final int MIN_Y = 315;
    private static final int MAX_Y = 370;
    private static final int BIOME_COUNT = 9;

    private static volatile boolean loaded;
    private static BlockTemplate cluster = new BlockTemplate();
    private static volatile int cell = 350;

    private IslandClusterLoader() {
    }

    public static void setCell(int spacing) {
        cell = spacing;
    }

    public static void load() {
        if (loaded) return;
        synchronized (IslandClusterLoader.class) {
            if (loaded) return;
            cluster = BlockTemplate.structure("cluster.nbt");
            loaded = true;
        }
    }

    /** A well-mixed value of square (gx, gz) for one purpose (salt). */
    private static int hash(int gx, int gz, int salt) {
        long h = gx * 0x9E3779B97F4A7C15L + gz * 0xC2B2AE3D27D4EB4FL + salt * 0x165667B19E3779F9L;
        h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
        return (int) ((h ^ (h >>> 31)) >>> 33);
    }

    /** Where square (gx, gz) pastes the cluster: an offset that keeps it inside the square when it fits. */
    private static int[] origin(int gx, int gz, int step) {
        int width = cluster.maxX - cluster.minX + 1, length = cluster.maxZ - cluster.minZ + 1;
        int height = cluster.maxY - cluster.minY + 1;
        return new int[]{
                gx * step - cluster.minX + hash(gx, gz, 1) % Math.max(1, step - width + 1),
                MIN_Y - cluster.minY + hash(gx, gz, 2) % Math.max(1, MAX_Y - MIN_Y + 2 - height),
                gz * step - cluster.minZ + hash(gx, gz, 3) % Math.max(1, step - length + 1)};
    }

    /** Pastes the part of every cluster that falls in chunk (cx, cz). */
    public static void place(class_2791 chunk, int cx, int cz) {
        load();
        int step = cell;
        int minX = cx << 4, minZ = cz << 4;
        // A cluster may begin up to its own width before the square it belongs to ends.
        for (int gx = Math.floorDiv(minX - (cluster.maxX - cluster.minX), step); gx <= Math.floorDiv(minX + 15, step); gx++) {
            for (int gz = Math.floorDiv(minZ - (cluster.maxZ - cluster.minZ), step); gz <= Math.floorDiv(minZ + 15, step); gz++) {
                int[] o = origin(gx, gz, step);
                cluster.paste(chunk, cx, cz, o[0], o[1], o[2]);
            }
        }
    }

    /** The biome id (0-8) of the cluster whose pasted box holds (x, z), or -1. */
    public static int getBiomeAt(int x, int z) {
        load();
        int step = cell;
        for (int gx = Math.floorDiv(x - (cluster.maxX - cluster.minX), step); gx <= Math.floorDiv(x, step); gx++) {
            for (int gz = Math.floorDiv(z - (cluster.maxZ - cluster.minZ), step); gz <= Math.floorDiv(z, step); gz++) {
                int[] o = origin(gx, gz, step);
                if (cluster.overlaps(o[0], o[2], x, z, x, z)) {
                    return hash(gx, gz, 4) % BIOME_COUNT;
                }
            }
        }
        return -1;
    }
}
