/*
 * Pastes a Sponge schematic copy at the centre of every grid cell whose centre lies strictly
 * inside a circle around the spawn, and answers which chunks those copies reach. load parses the
 * file on its first call and rebuilds the list of paste origins whenever the cell size changes.
 * isNearSpawn and place only walk that list, so they find nothing until load has run. The parsed
 * template and the origins are static state shared by all callers, and the origins are swapped in
 * whole.
 */
package com.bravitor.mod.structure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2791;

/**
 * The spawn island, data/bravitor/structures/spawn_island.schem, pasted with its top at y 200 at
 * the centre of each cell that the generator leaves empty for spawn: those whose centre lies
 * within 360 blocks of (-75, 75).
 */
public final class SchematicLoader {
    private static final int SPAWN_X = -75;
    private static final int SPAWN_Z = 75;
    private static final int SPAWN_RADIUS = 360;
    private static final int TOP_Y = 200;

    private static BlockTemplate build;
    private static int cell;
    // Paste origins {x, y, z}, one per spawn cell.
    private static volatile List<int[]> origins = List.of();

    private SchematicLoader() {
    }

    public static synchronized void load(int cellSize) {
        // The first call always goes on, since build is still null; a repeat call with the same
        // size has nothing to redo.
        if (build != null && cell == cellSize) return;
        // The file is parsed only once: a missing file gives an empty template whose box fields
        // stay zero, so origins are still listed but touches and paste match nothing.
        if (build == null) build = read(BlockTemplate.readNbt("spawn_island.schem"));
        cell = cellSize;
        List<int[]> list = new ArrayList<>();
        // The index ranges cover every cell that meets the square around the circle, and the
        // distance test below keeps only the cells whose centre is inside it.
        for (int i = Math.floorDiv(SPAWN_X - SPAWN_RADIUS, cellSize); i <= Math.floorDiv(SPAWN_X + SPAWN_RADIUS, cellSize); i++) {
            for (int j = Math.floorDiv(SPAWN_Z - SPAWN_RADIUS, cellSize); j <= Math.floorDiv(SPAWN_Z + SPAWN_RADIUS, cellSize); j++) {
                // With cellSize 350, cell (-1, 0) has centre (-175, 175), so dx = -100, dz = 100
                // and 20000 < 129600 keeps it; cell (-2, 0) has dx = -450, whose square alone
                // exceeds 129600.
                long dx = i * cellSize + cellSize / 2 - SPAWN_X, dz = j * cellSize + cellSize / 2 - SPAWN_Z;
                // The squares are taken as longs, and a centre exactly 360 blocks away is left
                // out.
                if (dx * dx + dz * dz >= (long) SPAWN_RADIUS * SPAWN_RADIUS) continue;
                // Subtracting the box's midpoint puts the build's middle column on the cell
                // centre, and TOP_Y - maxY lands its highest block on y 200; a build spanning x
                // 0..20 gets origin x -185 in cell (-1, 0), so it covers -185..-165 around -175.
                list.add(new int[]{i * cellSize + cellSize / 2 - (build.minX + build.maxX) / 2, TOP_Y - build.maxY,
                        j * cellSize + cellSize / 2 - (build.minZ + build.maxZ) / 2});
            }
        }
        // The list is filled first and only then published through the volatile field, so readers
        // see either the old list or the complete new one.
        origins = list;
    }

    /** Sponge schematic v2: a palette of block-state strings and varint indices in x, z, y order. */
    private static BlockTemplate read(class_2487 root) {
        BlockTemplate t = new BlockTemplate();
        if (root == null) return t;
        // The mask reads the stored 16-bit size as unsigned.
        int width = root.method_10568("Width") & 0xFFFF;
        int length = root.method_10568("Length") & 0xFFFF;
        class_2487 palette = root.method_10562("Palette");
        Map<Integer, class_2680> states = new HashMap<>();
        // The palette maps each state string to its index; it is inverted here so that BlockData
        // values can look up their states.
        for (String key : palette.method_10541()) states.put(palette.method_10550(key), parseState(key));
        byte[] data = root.method_10547("BlockData");
        int index = 0;
        // Each block is one varint: seven bits per byte, low bits first, and a byte with its top
        // bit set (negative as a Java byte) means more bytes follow, so 0x81 0x01 gives 1 + (1 <<
        // 7) = 129; index advances once per decoded value.
        for (int at = 0; at < data.length; index++) {
            int value = 0;
            for (int shift = 0; ; shift += 7) {
                byte b = data[at++];
                value |= (b & 0x7F) << shift;
                if (b >= 0) break;
            }
            // x varies fastest, then z, then y: with width 4 and length 3, index 17 gives x 1, z
            // (17 / 4) % 3 = 1 and y 17 / 12 = 1.
            t.add(index % width, index / (width * length), index / width % length, states.get(value));
        }
        return t;
    }

    /** "minecraft:oak_stairs[facing=east,half=bottom]" as a {Name, Properties} compound's state. */
    private static class_2680 parseState(String text) {
        class_2487 nbt = new class_2487();
        int open = text.indexOf('[');
        nbt.method_10582("Name", open < 0 ? text : text.substring(0, open));
        if (open >= 0) {
            class_2487 properties = new class_2487();
            // Drops the '[' and the final character, then splits each pair at its first '=' into a
            // property name and its value.
            for (String pair : text.substring(open + 1, text.length() - 1).split(",")) {
                int eq = pair.indexOf('=');
                properties.method_10582(pair.substring(0, eq), pair.substring(eq + 1));
            }
            nbt.method_10566("Properties", properties);
        }
        return BlockTemplate.state(nbt);
    }

    /** Does chunk (cx, cz) hold any block of a spawn island? */
    public static boolean isNearSpawn(int cx, int cz) {
        // Both loops see List.of() until load has run, so they never touch the template before
        // then.
        for (int[] o : origins) {
            if (build.touches(o[0], o[2], cx, cz)) return true;
        }
        return false;
    }

    public static void place(class_2791 chunk, int cx, int cz) {
        for (int[] o : origins) build.paste(chunk, cx, cz, o[0], o[1], o[2]);
    }
}
