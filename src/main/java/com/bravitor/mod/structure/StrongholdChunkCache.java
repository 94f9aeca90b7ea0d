package com.bravitor.mod.structure;

import java.util.List;

import net.minecraft.class_1923;

/**
 * The stronghold ring positions of the current world, as computed by the structure placement.
 * Each one becomes an End structure (see EndStructureLoader).
 */
public final class StrongholdChunkCache {
    private static volatile List<class_1923> chunks = List.of();

    private StrongholdChunkCache() {
    }

    public static void setStrongholdChunks(List<class_1923> positions) {
        chunks = List.copyOf(positions);
    }

    /** An unmodifiable snapshot of the cached positions. */
    public static List<class_1923> positions() {
        return chunks;
    }

    public static int size() {
        return chunks.size();
    }
}
