package com.bravitor.mod.structure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravitor.mod.BravitorMod;
import com.bravitor.mod.world.gen.FloatingIslandsChunkGenerator;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_3188;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_5183;
import net.minecraft.class_5189;
import net.minecraft.class_6625;
import net.minecraft.class_6871;
import net.minecraft.class_7145;
import net.minecraft.class_7151;
import net.minecraft.class_7869;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

/** What the generator and the structure code place: spawn builds, arena, End structures, island markers, void checks. */
class StructuresTest {
    @TempDir
    static Path dir;
    static class_3218 world;
    static class_2794 islands;
    static class_2794 vanilla;

    @BeforeAll
    static void openWorld() throws Exception {
        world = Host.open(dir, 0L).server.method_30002();
        islands = world.method_14178().method_12129();
        vanilla = Host.REGISTRIES.<class_7145>method_30530(class_7924.field_41250).method_10223(new class_2960("normal"))
                .method_45546().method_45513();
    }

    // The spawn platform stands under the spawn, a spawn island at each spawn cell's centre, none beyond
    @Test
    void spawnBuildsArePastedAroundTheSpawn() {
        assertTrue(world.method_8320(new class_2338(-162, 200, 141)).method_26225());
        for (int[] centre : new int[][]{{-150, 150}, {150, 150}, {-150, -150}, {150, -150}}) {
            assertTrue(blocks(centre[0], centre[1], centre[0], centre[1], 195, 200) > 0);
        }
        assertEquals(0, blocks(-150, 450, -150, 450, 195, 200));
    }

    // The arena stands in the chunks it covers, and nothing else is there at its height
    @Test
    void arenaIsPastedWhereItStands() {
        int arena = blocks(600, -600, 614, -586, 240, 241);
        assertTrue(arena > 0);
        assertEquals(arena, blocks(576, -624, 639, -561, 236, 245));
    }

    // Ring positions cached, per world; a ring chunk's stronghold start is one End piece over the footprint, which
    // reloads with its box; gateway and island pasted; logged
    @Test
    void strongholdsBecomeEndStructures() throws Exception {
        assertFalse(StrongholdChunkCache.positions().isEmpty());
        class_7869 placements = world.method_14178().method_46642();
        class_1923 ring = placements.method_46707((class_6871) placements.method_46697().get(0).comp_349().comp_511()).get(0);
        class_2791[] chunk = new class_2791[1];
        String log = log(() -> chunk[0] = world.method_8497(ring.field_9181, ring.field_9180));
        Map<class_3195, List<class_3443>> starts = chunk[0].method_12016();
        assertEquals(1, starts.size());
        assertInstanceOf(class_3188.class, starts.keySet().iterator().next());
        List<class_3443> pieces = starts.values().iterator().next();
        assertEquals(1, pieces.size());
        assertInstanceOf(EndStructurePiece.class, pieces.get(0));
        int[] footprint = EndStructureLoader.footprint(new class_2338(ring.method_8326(), 200, ring.method_8328()));
        assertEquals(List.of(footprint[0], 200, footprint[2], footprint[1], 959, footprint[3]), box(pieces.get(0).method_14935()));
        assertTrue(log.contains("[Bravitor] getStructurePosition(stronghold) called for chunk"), log);
        assertTrue(log.contains("[Bravitor] Replacing stronghold: basePos="), log);
        class_1923 cached = StrongholdChunkCache.positions().get(0);
        assertTrue(world.method_8320(EndStructureLoader.gatewayPosition(cached)).method_27852(class_2246.field_10613));
        class_2338 anchor = new class_2338(cached.method_8326(), 909, cached.method_8328() + 3);
        assertTrue(world.method_8320(anchor).method_27852(class_2246.field_10471));
        assertTrue(world.method_8320(new class_2338(cached.method_8326(), 910, cached.method_8328() + 3)).method_26215());
        assertEquals(box(pieces.get(0).method_14935()), box(reloaded(pieces.get(0))));

        // A world with another seed brings its own ring positions; reopening seed 0 brings them back.
        class_7869 other = Host.open(dir.resolve("seed1"), 1L).server.method_30002().method_14178().method_46642();
        assertEquals(other.method_46707((class_6871) other.method_46697().get(0).comp_349().comp_511()), StrongholdChunkCache.positions());
        Host.open(dir.resolve("seed0"), 0L);
        assertEquals(ring, StrongholdChunkCache.positions().get(0));
    }

    // Ruined portals on floating islands get the mod's floor height, on other generators the vanilla one
    @Test
    void ruinedPortalFloorHeight() {
        assertEquals(195, floor(islands, 183));
        assertEquals(200, floor(islands, 182));
        assertEquals(180, floor(vanilla, 183));
    }

    // On floating islands a structure in the void is rejected and a low one kept but logged; other generators unchecked
    @Test
    void structuresInTheVoidAreRejected() {
        class_3195.class_7149 onIslands = new class_3195.class_7149(islands, new class_1923(0, 0), world);
        String log = log(() -> {
            assertEquals(Optional.empty(), new At(-60).method_47932(onIslands));
            assertTrue(new At(-59).method_47932(onIslands).isPresent());
        });
        assertTrue(log.contains("[Bravitor] REJECTED structure At in void at y=-60"), log);
        assertTrue(log.contains("[Bravitor] Suspicious low structure At at y=-59"), log);
        assertTrue(new At(-64).method_47932(new class_3195.class_7149(vanilla, new class_1923(0, 0), world)).isPresent());
    }

    // The island structure, decoded through its registered type, starts at the island top with one 7x7x7 marker
    // piece, which reloads with its box
    @Test
    void islandStructureMarksTheIslandTop() {
        class_7151<?> type = class_7923.field_41147.method_10223(BravitorMod.id("island"));
        class_3195 structure = type.codec().parse(class_2509.field_11560, (Object) new class_2487()).result().orElseThrow();
        class_1923 chunk = new class_1923(62, 62);
        class_3195.class_7150 start = structure.method_47932(new class_3195.class_7149(islands, chunk, world)).orElseThrow();
        class_2338 top = FloatingIslandsChunkGenerator.findIslandTop(chunk.method_8326(), chunk.method_8328());
        assertEquals(top, start.comp_571());
        List<class_3443> pieces = start.method_41620().toList();
        assertEquals(1, pieces.size());
        int x = top.method_10263(), y = top.method_10264(), z = top.method_10260();
        assertEquals(List.of(x - 3, y - 3, z - 3, x + 3, y + 3, z + 3), box(pieces.get(0).method_14935()));
        assertEquals(BravitorMod.id("island_marker"), class_7923.field_41146.method_10221(pieces.get(0).method_16653()));
        assertEquals(box(pieces.get(0).method_14935()), box(reloaded(pieces.get(0))));
    }

    /** A structure whose start is at the given height. */
    private static final class At extends class_3195 {
        private final int y;

        At(int y) {
            super(new class_3195.class_7302());
            this.y = y;
        }

        @Override
        public Optional<class_3195.class_7150> method_38676(class_3195.class_7149 context) {
            return Optional.of(new class_3195.class_7150(new class_2338(0, y, 0), collector -> { }));
        }

        @Override
        public class_7151<?> method_41618() {
            return null;
        }
    }

    private static int floor(class_2794 generator, int groundY) {
        return class_5183.method_27211(null, generator, class_5189.class_5191.field_24036, false, groundY, 180, null, world, null);
    }

    /** The box of the piece loaded back, through its type, from what the game saves of it: its box under "BB". */
    private static class_3341 reloaded(class_3443 piece) {
        class_2487 saved = new class_2487();
        saved.method_10566("BB", class_3341.field_29325.encodeStart(class_2509.field_11560, piece.method_14935()).result().orElseThrow());
        return piece.method_16653().load(new class_6625(), saved).method_14935();
    }

    private static List<Integer> box(class_3341 box) {
        return List.of(box.method_35415(), box.method_35416(), box.method_35417(), box.method_35418(), box.method_35419(), box.method_35420());
    }

    /** Non-air blocks of the world in the box. */
    private static int blocks(int x0, int z0, int x1, int z1, int y0, int y1) {
        int count = 0;
        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) {
                for (int y = y0; y <= y1; y++) if (!world.method_8320(new class_2338(x, y, z)).method_26215()) count++;
            }
        }
        return count;
    }

    /** What the mod logs while the action runs. */
    private static String log(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }
}
