package com.bravitor.mod.structure;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2680;
import net.minecraft.class_2791;

/**
 * The spawn platform, data/bravitor/structures/spawn.litematic, pasted with its origin at
 * (-166, 199, 137): the centre of its grass layer is BravitorSpawn's spawn block (-162, 200, 141).
 */
public final class LitematicaLoader {
    private static final int ORIGIN_X = -166;
    private static final int ORIGIN_Y = 199;
    private static final int ORIGIN_Z = 137;

    private static volatile boolean loaded;
    private static BlockTemplate build = new BlockTemplate();

    private LitematicaLoader() {
    }

    public static void load() {
        if (loaded) return;
        synchronized (LitematicaLoader.class) {
            if (loaded) return;
            build = read(BlockTemplate.readNbt("spawn.litematic"));
            loaded = true;
        }
    }

    /** Reads every region; a region's blocks sit at its Position relative to the origin. */
    private static BlockTemplate read(class_2487 root) {
        BlockTemplate t = new BlockTemplate();
        if (root == null) return t;
        class_2487 regions = root.method_10562("Regions");
        for (String name : regions.method_10541()) {
            class_2487 region = regions.method_10562(name);
            class_2487 pos = region.method_10562("Position");
            class_2487 size = region.method_10562("Size");
            int sx = size.method_10550("x"), sy = size.method_10550("y"), sz = size.method_10550("z");
            // A negative size means the region reaches from Position toward negative coordinates.
            int px = pos.method_10550("x") + Math.min(sx + 1, 0);
            int py = pos.method_10550("y") + Math.min(sy + 1, 0);
            int pz = pos.method_10550("z") + Math.min(sz + 1, 0);
            sx = Math.abs(sx); sy = Math.abs(sy); sz = Math.abs(sz);
            class_2499 palette = region.method_10554("BlockStatePalette", 10);
            List<class_2680> states = new ArrayList<>();
            for (int i = 0; i < palette.size(); i++) states.add(BlockTemplate.state(palette.method_10602(i)));
            long[] data = region.method_10565("BlockStates");
            int bits = Math.max(2, 32 - Integer.numberOfLeadingZeros(states.size() - 1));
            long mask = (1L << bits) - 1;
            for (int i = 0; i < sx * sy * sz; i++) {
                // Entries are packed from the low bits up and may run on into the next long.
                long bit = (long) i * bits;
                int word = (int) (bit >> 6), shift = (int) (bit & 63);
                long value = data[word] >>> shift;
                if (shift + bits > 64) value |= data[word + 1] << (64 - shift);
                int x = i % sx, z = i / sx % sz, y = i / (sx * sz);
                t.add(px + x, py + y, pz + z, states.get((int) (value & mask)));
            }
        }
        return t;
    }

    /** Does chunk (cx, cz) hold any block of the spawn platform? */
    public static boolean isNearSpawn(int cx, int cz) {
        load();
        return build.touches(ORIGIN_X, ORIGIN_Z, cx, cz);
    }

    public static void place(class_2791 chunk, int cx, int cz) {
        load();
        build.paste(chunk, cx, cz, ORIGIN_X, ORIGIN_Y, ORIGIN_Z);
    }
}
