package com.bravitor.mod.client;

import static com.bravitor.mod.client.IntroCinematicTest.pos;
import static org.junit.jupiter.api.Assertions.*;

import com.bravitor.mod.TestHost;
import com.bravitor.mod.structure.EndStructureLoader;
import com.bravitor.mod.structure.StrongholdChunkCache;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1923;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** The portal cutscene and the band around the island where the ride down starts. */
class PortalCutsceneTest {
    @TempDir
    Path dir;

    /** A world whose intro has already played. */
    private Host open() throws Exception {
        if (!Files.exists(dir.resolve("bravitor_intro_done"))) Files.createFile(dir.resolve("bravitor_intro_done"));
        return TestHost.open(dir);
    }

    private static void moveTo(Host host, double x, double y, double z) {
        host.player.method_14251(host.server.method_30002(), x, y, z, 0f, 0f);
    }

    private static int[] island(class_1923 ring) {
        return EndStructureLoader.portalFootprint(new class_2338(ring.method_8326(), 200, ring.method_8328()));
    }

    private static class_1934 mode(Host host) {
        return host.player.field_13974.method_14257();
    }

    // Standing on a gateway rides up to the island anchor, with no blur; during the cooldown the gateway
    // starts nothing; from beside the island the ride down lands beside the gateway, blurred during the dive.
    // Each ride: rig as camera, spectator, a clone at the destination, then camera, game mode and the teleport.
    @Test
    void ridesUpAndDown() throws Exception {
        Host host = open();
        class_1923 ring = StrongholdChunkCache.positions().get(0);
        class_2338 gw = EndStructureLoader.gatewayPosition(ring);
        List<String> blur = Host.CLIENT.field_1773.postProcessorHistory;
        int before = blur.size();
        moveTo(host, gw.method_10263() + 0.5, gw.method_10264(), gw.method_10260() + 0.5);
        TestHost.tickUntil(host, PortalCutscene::isPlaying, 7_000);
        class_1297 rig = Host.CLIENT.method_1560();
        assertInstanceOf(CameraRigEntity.class, rig);
        host.tick();
        assertEquals(class_1934.field_9219, mode(host));
        double[] anchor = { ring.method_8326() + 0.5, 910, ring.method_8328() + 3.5 };
        class_1297 clone = Host.CLIENT.field_1687.method_18112().stream()
                .filter(e -> e instanceof IntroPlayerClone).findFirst().orElseThrow();
        assertArrayEquals(anchor, pos(clone));
        TestHost.tickUntil(host, () -> !PortalCutscene.isPlaying(), 13_000);
        assertSame(Host.CLIENT.field_1724, Host.CLIENT.method_1560());
        assertTrue(rig.method_31481() && clone.method_31481());
        host.tick();
        assertArrayEquals(anchor, pos(host.player));
        assertEquals(class_1934.field_9215, mode(host));
        assertEquals(before, blur.size());

        moveTo(host, gw.method_10263() + 0.5, gw.method_10264(), gw.method_10260() + 0.5);
        for (int i = 0; i < 20; i++) {
            host.tick();
            assertFalse(PortalCutscene.isPlaying(), "a ride during the cooldown");
        }

        int[] island = island(ring);
        moveTo(host, island[1] + 10, 910, (island[2] + island[3]) / 2);
        TestHost.tickUntil(host, PortalCutscene::isPlaying, 7_000);
        TestHost.tickUntil(host, () -> Host.CLIENT.field_1773.postProcessor() != null, 6_500);
        assertEquals(new class_2960("minecraft", "blur"), Host.CLIENT.field_1773.postProcessor());
        assertEquals(class_1934.field_9219, mode(host));
        assertInstanceOf(CameraRigEntity.class, Host.CLIENT.method_1560());
        TestHost.tickUntil(host, () -> !PortalCutscene.isPlaying(), 6_500);
        assertNull(Host.CLIENT.field_1773.postProcessor());
        assertEquals(List.of("load minecraft:blur", "disable minecraft:blur"), blur.subList(before, blur.size()));
        host.tick();
        assertArrayEquals(new double[] { gw.method_10263() + 0.5, gw.method_10264() + 1, gw.method_10260() + 4.5 },
                pos(host.player));
        assertEquals(class_1934.field_9215, mode(host));
        assertSame(Host.CLIENT.field_1724, Host.CLIENT.method_1560());
    }

    // PortalCutscene.detectDown: at island altitude (830-1030), within 24 blocks of the island's footprint on both
    // axes (a square band: its corner counts) and not on the footprint itself.
    @Test
    void rideDownBand() throws Exception {
        Host host = open();
        int[] island = island(StrongholdChunkCache.positions().get(0));
        double x = (island[0] + island[1]) / 2.0, z = (island[2] + island[3]) / 2.0;
        moveTo(host, island[0] - 24, 900, island[2] - 24);
        TestHost.tickUntil(host, PortalCutscene::isPlaying, 7_000);
        // Leaving during the ride: the saved game mode comes back on rejoining the world.
        host.tick();
        assertEquals(class_1934.field_9219, mode(host));
        host.stop();
        Host.CLIENT.method_18099();
        Host.CLIENT.method_1574();

        host = open();
        host.server.method_3748();
        assertEquals(class_1934.field_9215, mode(host));
        assertFalse(PortalCutscene.isPlaying());
        for (double[] at : new double[][] { { x, 900, z }, { island[1] + 2, 829, z }, { island[1] + 2, 1031, z },
                { x, 900, island[3] + 25 } }) {
            moveTo(host, at[0], at[1], at[2]);
            host.tick();
            assertFalse(PortalCutscene.isPlaying(), Arrays.toString(at));
        }
    }
}
