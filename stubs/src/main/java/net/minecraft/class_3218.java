// Stand-in for Minecraft's ServerWorld (class_3218): chunks generated on demand, players, spawn, biomes and its tick.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_2874 dimensionType;
    private final class_3215 chunkManager;
    private final Map<class_1923, class_2791> chunks = new HashMap<>();
    private final List<class_3222> players = new ArrayList<>();
    private class_2338 spawnPos = class_2338.field_10980;
    private float spawnAngle;

    public class_3218(MinecraftServer server, class_2874 dimensionType, class_2794 generator, class_7869 placements) {
        super(false);
        this.server = server;
        this.dimensionType = dimensionType;
        this.chunkManager = new class_3215(generator, placements);
    }

    @Override
    public MinecraftServer method_8503() { return server; }

    public class_3215 method_14178() { return chunkManager; }

    public List<class_3222> method_18456() { return players; }

    @Override
    public int method_31607() { return dimensionType.comp_651(); }

    @Override
    public int method_31605() { return dimensionType.comp_652(); }

    public void method_8554(class_2338 pos, float angle) {
        spawnPos = pos.method_10062();
        spawnAngle = angle;
    }

    public class_2338 method_43126() { return spawnPos; }

    public float method_43127() { return spawnAngle; }

    public synchronized class_2791 method_8497(int chunkX, int chunkZ) {
        class_1923 pos = new class_1923(chunkX, chunkZ);
        class_2791 chunk = chunks.get(pos);
        if (chunk == null) {
            chunk = new class_2791(pos, this);
            class_2794 generator = chunkManager.method_12129();
            generator.method_41039(chunkManager.method_46642(), this, chunk);
            generator.method_12088(Runnable::run, null, null, null, chunk).join();
            chunks.put(pos, chunk);
        }
        return chunk;
    }

    /** The chunk if it has been generated, else null (what a client can see). */
    public synchronized class_2791 loadedChunk(int chunkX, int chunkZ) { return chunks.get(new class_1923(chunkX, chunkZ)); }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4).method_8320(pos);
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4).method_12010(pos, state, false);
        // Always true in this stub, whereas Minecraft's setBlockState returns false when the
        // position is outside the build height or the block does not change.
        return true;
    }

    public class_6880<class_1959> method_23753(class_2338 pos) {
        // The biome source is asked directly at quarter coordinates with no noise sampler, whereas
        // Minecraft's getBiome goes through the world's BiomeAccess, which picks among
        // neighbouring cells with a seeded offset.
        return chunkManager.method_12129().method_12098()
                .method_38109(pos.method_10263() >> 2, pos.method_10264() >> 2, pos.method_10260() >> 2, null);
    }

    /** One tick: players load the chunks around them, run their effects down and touch the block they stand in. */
    public void method_18765() {
        for (class_3222 player : new ArrayList<>(players)) {
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) method_8497((player.method_31477() >> 4) + dx, (player.method_31479() >> 4) + dz);
            }
            player.method_5773();
            class_2338 feet = player.method_24515();
            class_2680 state = method_8320(feet);
            state.method_26204().method_9548(state, this, feet, player);
        }
    }
}
