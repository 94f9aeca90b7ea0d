/*
 * Opens a server with Host.open in a temporary directory and seed 0, moves its one player with
 * standAt (a teleport followed by a single tick) and checks the results. The tests cover where new
 * and returning players appear, mining fatigue and refused pearls over the upper island, the
 * eye-gated nether portal, end gateways in both world presets, and the beehive decorator. The
 * gateway tests rely on StrongholdChunkCache holding ring positions once the server is open, and
 * locate blocks through EndStructureLoader's offsets.
 */
package com.bravitor.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravitor.mod.client.CameraRigEntity;
import com.bravitor.mod.structure.EndStructureLoader;
import com.bravitor.mod.structure.StrongholdChunkCache;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4659;
import net.minecraft.class_4662;
import net.minecraft.class_5819;
import net.minecraft.class_7145;
import net.minecraft.class_7924;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

/** What happens to players: the spawn, the upper island, gated portals, end gateways; and the beehive decorator. */
class PlayersTest {
    /**
     * JUnit gives every test a fresh directory, so each test starts from a new save.
     */
    @TempDir
    Path dir;

    // SERVER_STARTED sets the spawn; a new player is moved onto it, a returning one stays where he left
    @Test
    void newPlayersSpawnOnTheBuildReturningOnesStay() throws Exception {
        Host host = Host.open(dir, 0L);
        class_3218 world = host.server.method_30002();
        // The spawn block is (-162, 200, 141), and the player stands on top of it at its centre: x
        // -162 + 0.5 = -161.5, y 200 + 1 = 201.
        assertEquals(new class_2338(-162, 200, 141), world.method_43126());
        assertEquals(-90f, world.method_43127());
        assertEquals(List.of(-161.5, 201.0, 141.5, -90.0), position(host.player));
        // Moving the player away, stopping and reopening the same directory checks that a saved
        // player keeps his position and yaw instead of being put back on the spawn.
        host.player.method_14251(world, 10.5, 300, 20.5, 45, 0);
        host.stop();
        assertEquals(List.of(10.5, 300.0, 20.5, 45.0), position(Host.open(dir, 0L).player));
    }

    // Mining fatigue on the next tick inside the upper island's territory (y >= 830 over it), pearls refused there
    @Test
    void upperIslandTerritory() throws Exception {
        Host host = Host.open(dir, 0L);
        class_3222 player = host.player;
        // get(0) requires the cache to be filled by the time the server is open; z + 3 is the
        // column the island is centred on.
        class_1923 ring = StrongholdChunkCache.positions().get(0);
        int x = ring.method_8326(), z = ring.method_8328() + 3;
        player.method_31548().method_7394(new class_1799(class_1802.field_8634, 16));
        // The first point is one block under the y 830 limit; the second is 100 blocks along x,
        // taken here as off the island's footprint.
        for (int[] outside : new int[][]{{x, 829, z}, {x + 100, 900, z}}) {
            standAt(host, outside[0], outside[1], outside[2]);
            assertFalse(fatigued(player));
        }
        // Outside the territory the throw succeeds and uses one of the 16 pearls.
        assertEquals(class_1269.field_5812, throwPearl(player).method_5467());
        assertEquals(15, player.method_5998(class_1268.field_5808).method_7947());
        // y 830 itself counts as inside, since the limit is inclusive.
        standAt(host, x, 830, z);
        assertTrue(fatigued(player));
        class_1271<class_1799> refused = throwPearl(player);
        // The refused result carries the unchanged stack, still 15 pearls.
        assertEquals(class_1269.field_5814, refused.method_5467());
        assertEquals(15, refused.method_5466().method_7947());
    }

    // A gated portal lets a player with 12 eyes through, refuses 11 with a message, stops other entities; others stay vanilla
    @Test
    void gatedNetherPortals() throws Exception {
        Host host = Host.open(dir, 0L);
        class_3218 world = host.server.method_30002();
        class_3222 player = host.player;
        // An ordinary portal block far from every ring position sets the player's field_5963 flag,
        // which is then cleared by hand so the gated check starts from false.
        world.method_8501(new class_2338(5000, 300, 5000), class_2246.field_10316.method_9564());
        standAt(host, 5000, 300, 5000);
        assertTrue(player.field_5963);
        player.field_5963 = false;
        class_2338 gated = gatedPortal(world);
        // 11 eyes is one short of REQUIRED_EYES, so the flag stays false and the last action-bar
        // message names the 12 needed.
        player.method_31548().method_7394(new class_1799(class_1802.field_8449, 11));
        standAt(host, gated.method_10263(), gated.method_10264(), gated.method_10260());
        assertFalse(player.field_5963);
        String message = player.messages.get(player.messages.size() - 1);
        assertTrue(message.startsWith("[action bar] ") && message.contains("12"), message);
        // With the twelfth eye a tick is enough, since the player is still standing in the portal
        // block; the pass records the portal position on the player.
        player.method_31548().method_7394(new class_1799(class_1802.field_8449, 1));
        host.server.method_3748();
        assertTrue(player.field_5963);
        assertEquals(gated, player.field_5991);
        // Calling the block's collision method directly with a non-player entity shows that the
        // gated portal does not set its flag.
        class_1297 rig = CameraRigEntity.TYPE.method_5883(world);
        class_2680 portal = world.method_8320(gated);
        portal.method_26204().method_9548(portal, world, gated, rig);
        assertFalse(rig.field_5963);
    }

    // End gateways move no player in a floating-islands world, still move other entities; vanilla worlds move players
    @Test
    void endGatewaysTeleportNoPlayer() throws Exception {
        // Each preset gets its own subdirectory, so the two servers never share a save.
        Host host = Host.open(dir.resolve("islands"), 0L);
        class_3218 world = host.server.method_30002();
        class_2338 gateway = EndStructureLoader.gatewayPosition(StrongholdChunkCache.positions().get(0));
        standAt(host, gateway.method_10263(), gateway.method_10264(), gateway.method_10260());
        // The player's x is still the gateway block's centre, so he was not moved.
        assertEquals(gateway.method_10263() + 0.5, host.player.method_23317());
        class_1297 rig = CameraRigEntity.TYPE.method_5883(world);
        class_2680 state = world.method_8320(gateway);
        // A freshly created entity sits at x 0, so any other x after the collision means the
        // gateway moved it.
        state.method_26204().method_9548(state, world, gateway, rig);
        assertNotEquals(0.0, rig.method_23317());
        // The vanilla world uses the normal preset, and a gateway placed by hand at (100, 100, 0)
        // must move the player off x 100.5.
        class_7145 normal = Host.REGISTRIES.<class_7145>method_30530(class_7924.field_41250).method_10223(new class_2960("normal"));
        Host vanilla = Host.open(dir.resolve("vanilla"), 0L, normal.method_45546());
        vanilla.server.method_30002().method_8501(new class_2338(100, 100, 0), class_2246.field_10613.method_9564());
        standAt(vanilla, 100, 100, 0);
        assertNotEquals(100.5, vanilla.player.method_23317());
    }

    // The beehive decorator skips a tree with no logs, and still nests on one with logs
    @Test
    void beehivesSkipTreesWithoutLogs() {
        // With a chance of 1.0 and a fixed seed the decorator's outcome does not vary between
        // runs.
        class_4659 beehive = new class_4659(1.0f);
        class_4662.class_7402 bare = new class_4662.class_7402(List.of(), class_5819.method_43049(0L));
        beehive.method_23469(bare);
        assertTrue(bare.placed.isEmpty());
        // A single log at (0, 64, 0) must give exactly one placed block, the field_20421 default
        // state.
        class_4662.class_7402 tree = new class_4662.class_7402(List.of(new class_2338(0, 64, 0)), class_5819.method_43049(0L));
        beehive.method_23469(tree);
        assertEquals(List.of(class_2246.field_20421.method_9564()), List.copyOf(tree.placed.values()));
    }

    /** A nether portal block of the gateway pasted at the first ring position. */
    private static class_2338 gatedPortal(class_3218 world) {
        // Searches a 17 by 9 by 17 box from the gateway block upward and returns the first nether
        // portal block it meets, failing the test when there is none.
        class_2338 gateway = EndStructureLoader.gatewayPosition(StrongholdChunkCache.positions().get(0));
        for (int x = -8; x <= 8; x++) {
            for (int y = 0; y <= 8; y++) {
                for (int z = -8; z <= 8; z++) {
                    class_2338 pos = new class_2338(gateway.method_10263() + x, gateway.method_10264() + y, gateway.method_10260() + z);
                    if (world.method_8320(pos).method_27852(class_2246.field_10316)) return pos;
                }
            }
        }
        throw new AssertionError("no nether portal by the gateway");
    }

    /** Puts the player in the block at (x, y, z) and runs one server tick. */
    private static void standAt(Host host, int x, int y, int z) {
        // Adding 0.5 centres the player in the block's column, with his feet on y; the tick lets
        // tick-driven effects and portal checks run.
        host.player.method_14251(host.server.method_30002(), x + 0.5, y, z + 0.5, 0, 0);
        host.server.method_3748();
    }

    private static boolean fatigued(class_3222 player) {
        // True when any active effect has the field_5901 type.
        return player.method_6026().stream().map(class_1293::method_5579).anyMatch(type -> type == class_1294.field_5901);
    }

    private static class_1271<class_1799> throwPearl(class_3222 player) {
        // Uses the item directly for the main hand, without a click from the client.
        return class_1802.field_8634.method_7836(player.method_51469(), player, class_1268.field_5808);
    }

    private static List<Double> position(class_3222 player) {
        // The yaw is widened to a double so all four values compare in one list.
        return List.of(player.method_23317(), player.method_23318(), player.method_23321(), (double) player.method_36454());
    }
}
