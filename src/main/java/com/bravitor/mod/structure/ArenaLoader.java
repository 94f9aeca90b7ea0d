package com.bravitor.mod.structure;

import net.minecraft.class_2791;

/**
 * The arena, data/bravitor/structures/arena.nbt, pasted once with its origin at (600, 240, -600),
 * away from the spawn and from the stronghold ring.
 */
public final class ArenaLoader {
    private static final int ORIGIN_X = 600;
    private static final int ORIGIN_Y = 240;
    private static final int ORIGIN_Z = -600;

    private static volatile boolean loaded;
    private static BlockTemplate arena = new BlockTemplate();

    private ArenaLoader() {
    }

    public static void load() {
        if (loaded) return;
        synchronized (ArenaLoader.class) {
            if (loaded) return;
            arena = BlockTemplate.structure("arena.nbt");
            loaded = true;
        }
    }

    /** Does chunk (cx, cz) hold any block of the arena? */
    public static boolean hasBlocks(int cx, int cz) {
        load();
        return arena.touches(ORIGIN_X, ORIGIN_Z, cx, cz);
    }

    public static void place(class_2791 chunk, int cx, int cz) {
        load();
        arena.paste(chunk, cx, cz, ORIGIN_X, ORIGIN_Y, ORIGIN_Z);
    }
}
