package com.bravitor.mod.structure;

import com.bravitor.mod.BravitorMod;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_2512;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_7923;

/**
 * A parsed build: its non-air blocks at positions relative to the build's origin, and their box.
 * The loaders read their own file formats into it and paste it chunk by chunk.
 */
final class BlockTemplate {
    private static final String DIR = "/data/bravitor/structures/";

    private final List<int[]> positions = new ArrayList<>();
    private final List<class_2680> states = new ArrayList<>();
    // Relative box of the blocks.
    int minX, minY, minZ, maxX, maxY, maxZ;

    void add(int x, int y, int z, class_2680 state) {
        if (state.method_26215()) return;
        if (states.isEmpty()) {
            minX = maxX = x; minY = maxY = y; minZ = maxZ = z;
        }
        minX = Math.min(minX, x); minY = Math.min(minY, y); minZ = Math.min(minZ, z);
        maxX = Math.max(maxX, x); maxY = Math.max(maxY, y); maxZ = Math.max(maxZ, z);
        positions.add(new int[]{x, y, z});
        states.add(state);
    }

    /** Relative positions of every block of the given kind. */
    List<int[]> find(class_2248 block) {
        List<int[]> found = new ArrayList<>();
        for (int i = 0; i < states.size(); i++) {
            if (states.get(i).method_27852(block)) found.add(positions.get(i));
        }
        return found;
    }

    /** Does the build's box, its origin at (ox, oz), meet the columns x0..x1, z0..z1? */
    boolean overlaps(int ox, int oz, int x0, int z0, int x1, int z1) {
        return !states.isEmpty() && ox + minX <= x1 && ox + maxX >= x0 && oz + minZ <= z1 && oz + maxZ >= z0;
    }

    /** Does the build, its origin at (ox, oz), reach into chunk (cx, cz)? */
    boolean touches(int ox, int oz, int cx, int cz) {
        return overlaps(ox, oz, cx << 4, cz << 4, (cx << 4) + 15, (cz << 4) + 15);
    }

    /** Writes the blocks that fall in chunk (cx, cz), the build's origin being (ox, oy, oz). */
    void paste(class_2791 chunk, int cx, int cz, int ox, int oy, int oz) {
        if (!touches(ox, oz, cx, cz)) return;
        for (int i = 0; i < states.size(); i++) {
            int[] p = positions.get(i);
            int x = ox + p[0], z = oz + p[2];
            if (x >> 4 == cx && z >> 4 == cz) {
                chunk.method_12010(new class_2338(x, oy + p[1], z), states.get(i), false);
            }
        }
    }

    /** Reads a gzip NBT file of data/bravitor/structures/, or logs and returns null. */
    static class_2487 readNbt(String file) {
        try (InputStream in = BlockTemplate.class.getResourceAsStream(DIR + file)) {
            if (in != null) return class_2507.method_10629(in);
            BravitorMod.LOGGER.warn("[Bravitor] structure file {} not found", file);
        } catch (IOException e) {
            BravitorMod.LOGGER.warn("[Bravitor] cannot read structure file {}", file, e);
        }
        return null;
    }

    /** A {Name, Properties} compound as a block state. */
    static class_2680 state(class_2487 nbt) {
        return class_2512.method_10681(class_7923.field_41175.method_46771(), nbt);
    }

    /** Reads a vanilla structure template (size, palette, blocks); empty if the file is missing. */
    static BlockTemplate structure(String file) {
        BlockTemplate t = new BlockTemplate();
        class_2487 root = readNbt(file);
        if (root == null) return t;
        class_2499 palette = root.method_10554("palette", 10);
        List<class_2680> paletteStates = new ArrayList<>();
        for (int i = 0; i < palette.size(); i++) paletteStates.add(state(palette.method_10602(i)));
        class_2499 blocks = root.method_10554("blocks", 10);
        for (int i = 0; i < blocks.size(); i++) {
            class_2487 block = blocks.method_10602(i);
            class_2499 pos = block.method_10554("pos", 3);
            t.add(pos.method_10600(0), pos.method_10600(1), pos.method_10600(2),
                    paletteStates.get(block.method_10550("state")));
        }
        return t;
    }
}
