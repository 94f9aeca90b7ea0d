package com.bravitor.mod.client;

import static org.junit.jupiter.api.Assertions.*;

import com.bravitor.mod.BravitorMod;
import com.bravitor.mod.TestHost;
import com.bravitor.mod.world.gen.BravitorBiomeSource;
import com.bravitor.mod.world.gen.FloatingIslandsChunkGenerator;
import com.bravitor.mod.world.gen.GeneratorConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1934;
import net.minecraft.class_5617;
import net.minecraft.class_7145;
import net.minecraft.class_7723;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** Client entities, intro cinematic, title HUD and the rules of the intro's path and timeline. */
class IntroCinematicTest {
    @TempDir
    Path dir;
    /** The world that cameraOn opened last. */
    private Host lastOpened;

    static double[] pos(class_1297 e) {
        return new double[] { e.method_23317(), e.method_23318(), e.method_23321() };
    }

    private static boolean drawn(String text) {
        return Host.CLIENT.lastFrame.drawn.stream().anyMatch(s -> s.startsWith("text \"" + text + "\""));
    }

    // camera_rig and player_clone registered with their renderers, their types building the mod's entities.
    @Test
    void entityTypesAndRenderers() throws Exception {
        TestHost.open(dir);
        assertSame(CameraRigEntity.TYPE, class_7923.field_41177.method_10223(BravitorMod.id("camera_rig")));
        assertSame(IntroPlayerClone.TYPE, class_7923.field_41177.method_10223(BravitorMod.id("player_clone")));
        class_5617.class_5618 context = new class_5617.class_5618();
        assertInstanceOf(CameraRigRenderer.class, EntityRendererRegistry.get(CameraRigEntity.TYPE).create(context));
        assertInstanceOf(IntroPlayerCloneRenderer.class, EntityRendererRegistry.get(IntroPlayerClone.TYPE).create(context));
        assertInstanceOf(CameraRigEntity.class, CameraRigEntity.TYPE.method_5883(Host.CLIENT.field_1687));
        assertInstanceOf(IntroPlayerClone.class, IntroPlayerClone.TYPE.method_5883(Host.CLIENT.field_1687));
    }

    // The first join flies the rig along prolet.json with the player in spectator and a clone at their feet,
    // then restores camera, game mode and gaze and removes rig and clone; the marker keeps a second join plain.
    @Test
    void introPlaysOnFirstJoinOnly() throws Exception {
        Host host = TestHost.open(dir);
        class_1934 mode = host.player.field_13974.method_14257();
        host.player.method_36456(45f);
        host.tick();
        class_1297 rig = Host.CLIENT.method_1560();
        assertInstanceOf(CameraRigEntity.class, rig);
        assertArrayEquals(new double[] { -170.5, 212, 128.5 }, pos(rig));
        host.tick();
        assertEquals(class_1934.field_9219, host.player.field_13974.method_14257());
        class_1297 clone = Host.CLIENT.field_1687.method_18112().stream()
                .filter(e -> e instanceof IntroPlayerClone).findFirst().orElseThrow();
        assertArrayEquals(pos(host.player), pos(clone));

        TestHost.tickUntil(host, WorldIntroCinematic::isHovering, 12_000);
        host.tick();
        assertArrayEquals(new double[] { -110.5, 330, 160.5 }, pos(rig));
        TestHost.tickUntil(host, () -> Host.CLIENT.method_1560() != rig, 10_000);
        assertSame(Host.CLIENT.field_1724, Host.CLIENT.method_1560());
        assertEquals(-90f, Host.CLIENT.field_1724.method_36454());
        assertTrue(rig.method_31481() && clone.method_31481());
        assertTrue(Host.CLIENT.field_1687.method_18112().isEmpty());
        host.tick();
        assertEquals(mode, host.player.field_13974.method_14257());
        assertTrue(Files.exists(dir.resolve("bravitor_intro_done")));

        Host.open(dir, 0L).tick();
        assertSame(Host.CLIENT.field_1724, Host.CLIENT.method_1560());
    }

    // A player who leaves during the flight gets the saved game mode back on rejoining the world.
    @Test
    void leavingDuringTheIntroRestoresTheModeOnRejoin() throws Exception {
        Host host = TestHost.open(dir);
        class_1934 mode = host.player.field_13974.method_14257();
        host.tick();
        host.tick();
        assertEquals(class_1934.field_9219, host.player.field_13974.method_14257());
        host.stop();
        Host.CLIENT.method_18099();
        Host.CLIENT.method_1574();

        host = Host.open(dir, 0L);
        host.tick();
        assertEquals(mode, host.player.field_13974.method_14257());
    }

    // With the intro off, the first join shows the three title lines alone; a second join shows none.
    @Test
    void introOffShowsStandaloneTitlesOnce() throws Exception {
        Host.boot();
        GeneratorConfig config = GeneratorConfig.DEFAULT.copy();
        config.introCinematicEnabled = false;
        class_7723 dimensions = Host.REGISTRIES.<class_7145>method_30530(class_7924.field_41250)
                .method_10223(BravitorMod.id("floating_islands")).method_45546().method_45522(Host.REGISTRIES,
                        new FloatingIslandsChunkGenerator(new BravitorBiomeSource(0L), 0L, config));
        Host host = Host.open(dir, 0L, dimensions);
        host.tick();
        TestHost.tickUntil(host, () -> drawn("New era"), 1_000);
        assertTrue(drawn("Sky Isles") && drawn("by islandwright"));
        assertSame(Host.CLIENT.field_1724, Host.CLIENT.method_1560());

        host = Host.open(dir, 0L, dimensions);
        for (int i = 0; i < 10; i++) {
            host.tick();
            assertTrue(Host.CLIENT.lastFrame.drawn.isEmpty());
        }
    }

    // The title HUD and the pause rule: no titles while the rig climbs; a pause holds the rig and shifts the whole
    // timeline, so the hover (and its three title lines) comes a paused second later.
    @Test
    void titlesWhileHoveringAfterPause() throws Exception {
        Host host = TestHost.open(dir);
        host.tick();
        long start = System.nanoTime();
        class_1297 rig = Host.CLIENT.method_1560();
        Host.CLIENT.paused = true;
        for (int i = 0; i < 20; i++) {
            host.tick();
        }
        Host.CLIENT.paused = false;
        assertArrayEquals(new double[] { -170.5, 212, 128.5 }, pos(rig));
        TestHost.tickUntil(host, () -> {
            assertTrue(Host.CLIENT.lastFrame.drawn.isEmpty());
            return WorldIntroCinematic.isHovering();
        }, 13_000);
        assertTrue(System.nanoTime() - start > 11_600_000_000L, "hover began before the paused second was made up");
        TestHost.tickUntil(host, () -> drawn("New era"), 1_000);
        assertTrue(drawn("Sky Isles") && drawn("by islandwright"));
    }

    // Rules of WorldIntroCinematic.start: points within 40 blocks below the apex are dropped (here the first one);
    // when that leaves the apex at an end of the path the whole path is flown; under three points nothing plays.
    @Test
    void pathTrimmingAndApexFallback() throws Exception {
        try {
            assertArrayEquals(new double[] { 10, 100, 0 },
                    pos(cameraOn("a", "[{x:0,y:270},{x:10,y:100},{x:20,y:300},{x:30,y:100}]")));
            assertArrayEquals(new double[] { 0, 290, 0 }, pos(cameraOn("b", "[{x:0,y:290},{x:10,y:300},{x:20,y:100}]")));
            class_1297 camera = cameraOn("c", "[{y:300},{y:100}]");
            assertSame(Host.CLIENT.field_1724, camera);
            // The highest point last: the fallback takes the highest one before it as the apex, and the dive runs.
            class_1297 rig = cameraOn("d", "[{x:0,y:100},{x:10,y:200},{x:20,y:300}]");
            TestHost.tickUntil(lastOpened, WorldIntroCinematic::isHovering, 12_000);
            lastOpened.tick();
            assertArrayEquals(new double[] { 10, 200, 0 }, pos(rig));
            TestHost.tickUntil(lastOpened, () -> !WorldIntroCinematic.isHovering(), 3_000);
            lastOpened.tick();
        } finally {
            IntroPathLoader.clearCache();
        }
    }

    /** The camera after the first tick of a new world whose intro path (the loader's cache) is the given one. */
    private class_1297 cameraOn(String world, String path) throws Exception {
        IntroPathLoader.clearCache();
        List<IntroPathLoader.PathPoint> cached = IntroPathLoader.load();
        cached.clear();
        cached.addAll(new Gson().fromJson(path, new TypeToken<List<IntroPathLoader.PathPoint>>() {}.getType()));
        lastOpened = TestHost.open(dir.resolve(world));
        lastOpened.tick();
        return Host.CLIENT.method_1560();
    }
}
