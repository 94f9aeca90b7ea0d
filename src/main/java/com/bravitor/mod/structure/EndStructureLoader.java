package com.bravitor.mod.structure;

import java.util.List;

import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2791;
import net.minecraft.class_3222;

/**
 * The End structure that stands at each stronghold ring position. With B = (chunk start x, 200,
 * chunk start z): end_gateway.nbt (a platform with the end gateway and a gated nether portal) is
 * pasted with its origin at B, and end_island.nbt (the upper island) with its top layer at
 * y 909, centred on (B.x, B.z + 3), where the up ride lands.
 */
public final class EndStructureLoader {
    public static final int REQUIRED_EYES = 12;
    private static final int BASE_Y = 200;
    private static final int ISLAND_TOP_Y = 909;
    private static final int ISLAND_ANCHOR_DZ = 3;
    // As PortalCutscene's ride down: island altitude starts at y 830.
    private static final int ISLAND_ALTITUDE = 830;

    private static volatile boolean loaded;
    private static BlockTemplate gateway = new BlockTemplate();
    private static BlockTemplate island = new BlockTemplate();
    // Relative to B: the gateway block, the island's origin, the nether portal blocks.
    private static int[] gatewayOffset = {0, 0, 0};
    private static int[] islandOffset = {0, 0, 0};
    private static List<int[]> portalBlocks = List.of();

    private EndStructureLoader() {
    }

    public static void load() {
        if (loaded) return;
        synchronized (EndStructureLoader.class) {
            if (loaded) return;
            gateway = BlockTemplate.structure("end_gateway.nbt");
            island = BlockTemplate.structure("end_island.nbt");
            List<int[]> gateways = gateway.find(class_2246.field_10613);
            if (!gateways.isEmpty()) gatewayOffset = gateways.get(0);
            portalBlocks = gateway.find(class_2246.field_10316);
            islandOffset = new int[]{-(island.minX + island.maxX) / 2, ISLAND_TOP_Y - BASE_Y - island.maxY,
                    ISLAND_ANCHOR_DZ - (island.minZ + island.maxZ) / 2};
            loaded = true;
        }
    }

    private static class_2338 base(class_1923 chunk) {
        return new class_2338(chunk.method_8326(), BASE_Y, chunk.method_8328());
    }

    /** {minX, maxX, minZ, maxZ} of the gateway platform and the island, in blocks. */
    public static int[] footprint(class_2338 b) {
        int[] i = islandBox(b);
        int x = b.method_10263(), z = b.method_10260();
        return new int[]{Math.min(i[0], x + gateway.minX), Math.max(i[1], x + gateway.maxX),
                Math.min(i[2], z + gateway.minZ), Math.max(i[3], z + gateway.maxZ)};
    }

    /**
     * {minX, maxX, minZ, maxZ} of the upper island as positions: the max edges are the far sides of
     * the last blocks, since PortalCutscene compares a player's position with them.
     */
    public static int[] portalFootprint(class_2338 b) {
        int[] i = islandBox(b);
        return new int[]{i[0], i[1] + 1, i[2], i[3] + 1};
    }

    /** {minX, maxX, minZ, maxZ} of the upper island, in blocks. */
    private static int[] islandBox(class_2338 b) {
        load();
        int x = b.method_10263() + islandOffset[0], z = b.method_10260() + islandOffset[2];
        return new int[]{x + island.minX, x + island.maxX, z + island.minZ, z + island.maxZ};
    }

    public static class_2338 gatewayPosition(class_2338 b) {
        load();
        return new class_2338(b.method_10263() + gatewayOffset[0], b.method_10264() + gatewayOffset[1],
                b.method_10260() + gatewayOffset[2]);
    }

    public static class_2338 gatewayPosition(class_1923 chunk) {
        return gatewayPosition(base(chunk));
    }

    /** B of the cached ring position nearest to (x, z), or null when none is cached. */
    public static class_2338 nearestStronghold(int x, int z) {
        class_2338 nearest = null;
        long best = Long.MAX_VALUE;
        for (class_1923 chunk : StrongholdChunkCache.positions()) {
            long dx = chunk.method_8326() - x, dz = chunk.method_8328() - z;
            if (dx * dx + dz * dz < best) {
                best = dx * dx + dz * dz;
                nearest = base(chunk);
            }
        }
        return nearest;
    }

    public static boolean isInsideAnyStronghold(int x, int z) {
        for (class_1923 chunk : StrongholdChunkCache.positions()) {
            if (inside(footprint(base(chunk)), x, z)) return true;
        }
        return false;
    }

    public static boolean isInsideIslandFootprint(int x, int z) {
        for (class_1923 chunk : StrongholdChunkCache.positions()) {
            if (inside(islandBox(base(chunk)), x, z)) return true;
        }
        return false;
    }

    private static boolean inside(int[] box, int x, int z) {
        return x >= box[0] && x <= box[1] && z >= box[2] && z <= box[3];
    }

    public static boolean isInUpperIslandTerritory(int x, int y, int z) {
        return y >= ISLAND_ALTITUDE && isInsideIslandFootprint(x, z);
    }

    /** Is (x, y, z) a nether portal block of a gateway platform pasted at a ring position? */
    public static boolean isGatedNetherPortal(int x, int y, int z) {
        load();
        for (class_1923 chunk : StrongholdChunkCache.positions()) {
            for (int[] p : portalBlocks) {
                if (x == chunk.method_8326() + p[0] && y == BASE_Y + p[1] && z == chunk.method_8328() + p[2]) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasEnoughEnderEyes(class_3222 player) {
        return player.method_31548().method_18861(class_1802.field_8449) >= REQUIRED_EYES;
    }

    /** The player goes through as through any nether portal. */
    public static void onGatedPortalPass(class_1937 world, class_2338 pos, class_3222 player) {
        player.method_5717(pos);
    }

    public static void onGatedPortalBlocked(class_1937 world, class_2338 pos, class_3222 player) {
        player.method_7353(class_2561.method_43470(
                "Портал откроется, если у вас будет " + REQUIRED_EYES + " очей Края"), true);
    }

    /** Pastes the part of every ring position's gateway platform and island in chunk (cx, cz). */
    public static void placeInAnyStronghold(class_2791 chunk, int cx, int cz) {
        load();
        for (class_1923 c : StrongholdChunkCache.positions()) {
            int x = c.method_8326(), z = c.method_8328();
            gateway.paste(chunk, cx, cz, x, BASE_Y, z);
            island.paste(chunk, cx, cz, x + islandOffset[0], BASE_Y + islandOffset[1], z + islandOffset[2]);
        }
    }
}
