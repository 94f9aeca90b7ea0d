/*
 * Boots the host once, then checks the mod's setup against the host's live registries. It confirms
 * that the mod's structure type, structure pieces, biome source codec and chunk generator codec
 * are registered under their ids. It checks that a generator survives an encode and parse through
 * the registered codec with every setting intact. It checks that the floating_islands preset wires
 * the overworld, nether and end as expected, and it runs the mixin audit. The tests share only the
 * booted host and the generator statics, which the codec test resets at its end.
 */
package com.bravitor.mod.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.bravitor.mod.BravitorMod;
import com.bravitor.mod.structure.EndStructurePiece;
import com.bravitor.mod.world.gen.BravitorBiomeSource;
import com.bravitor.mod.world.gen.FloatingIslandsChunkGenerator;
import com.bravitor.mod.world.gen.GeneratorConfig;
import com.bravitor.mod.world.gen.structure.IslandMarkerPiece;
import com.bravitor.mod.world.gen.structure.IslandStructure;
import com.mojang.serialization.Codec;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2874;
import net.minecraft.class_3754;
import net.minecraft.class_5317;
import net.minecraft.class_5321;
import net.minecraft.class_5363;
import net.minecraft.class_7145;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.MixinAgent;

/** Registration, the world preset and the generator's codec, and the mixins' targets. */
class WorldTypeTest {
    @BeforeAll
    static void boot() throws Exception {
        // Host.boot runs once for the whole class, and every registry lookup below depends on it
        // having finished.
        Host.boot();
    }

    // The ids are registered, and the registered generator codec keeps every setting
    @Test
    void registrationsAndGeneratorCodec() {
        // assertSame rather than assertEquals, because the registry must hand back the very
        // instance the class holds, not an equal one.
        assertSame(IslandStructure.TYPE, class_7923.field_41147.method_10223(BravitorMod.id("island")));
        assertSame(IslandMarkerPiece.TYPE, class_7923.field_41146.method_10223(BravitorMod.id("island_marker")));
        assertSame(EndStructurePiece.TYPE, class_7923.field_41146.method_10223(BravitorMod.id("end_structure")));
        assertSame(BravitorBiomeSource.CODEC, class_7923.field_41156.method_10223(BravitorMod.id("bravitor_biomes")));
        // The cast is unchecked, so only the round trip below proves that the entry is a codec for
        // this generator.
        @SuppressWarnings("unchecked")
        Codec<FloatingIslandsChunkGenerator> codec =
                (Codec<FloatingIslandsChunkGenerator>) class_7923.field_41157.method_10223(BravitorMod.id("floating_islands"));
        // The biome source seed (7) differs from the world seed (42), so swapping the two would
        // show in the checks below; the arguments follow the same order as the list compared a few
        // lines on.
        FloatingIslandsChunkGenerator original = new FloatingIslandsChunkGenerator(new BravitorBiomeSource(7L), 42L,
                400, 90, 200, 180, false, 500, "minecraft:desert", List.of("minecraft:swamp"), false);
        // Both encode and parse end in result().orElseThrow(), so any codec error fails the test
        // with an exception instead of leaving a null copy.
        Object nbt = codec.encodeStart(class_2509.field_11560, original).result().orElseThrow();
        FloatingIslandsChunkGenerator copy = codec.parse(class_2509.field_11560, nbt).result().orElseThrow();
        GeneratorConfig c = copy.config;
        // Packing expected and actual values into two lists gives one assertion that reports every
        // mismatched setting at once, so the two lists must keep the same order.
        assertEquals(List.of(42L, 400, 90, 200, 180, false, 500, "minecraft:desert", List.of("minecraft:swamp"), false),
                List.of(copy.worldSeed, c.cellSize, c.minRadius, c.maxRadius, c.baseY, c.lowerLayerEnabled, c.ovSpacing,
                        c.startBiome, c.disabledBiomes, c.introCinematicEnabled));
        assertInstanceOf(BravitorBiomeSource.class, copy.method_12098());
        // Encoding the parsed copy again checks that the biome source's own seed is written nested
        // under biome_source, so it survives a second round trip and not just the first.
        class_2487 again = (class_2487) codec.encodeStart(class_2509.field_11560, copy).result().orElseThrow();
        assertEquals(7L, again.method_10562("biome_source").method_10537("seed"));
        // Parsing built a second generator with the test settings, so a default one has to be
        // built after it.
        new FloatingIslandsChunkGenerator(new BravitorBiomeSource(0L)); // the last generator built sets the shared statics back
    }

    // bravitor:floating_islands is the default preset: the mod's overworld on extended_overworld, vanilla nether and end
    @Test
    void floatingIslandsIsTheDefaultPreset() {
        assertEquals(BravitorMod.id("floating_islands"), class_5317.field_25050.method_29177());
        // The preset is fetched by the same id the default preset key was just checked against, so
        // both checks concern one entry.
        class_7145 preset = Host.REGISTRIES.<class_7145>method_30530(class_7924.field_41250).method_10223(BravitorMod.id("floating_islands"));
        Map<class_5321<class_5363>, class_5363> dimensions = preset.method_45546().comp_1014();
        // dimensions.get gives null for a missing key, so a preset without this dimension fails on
        // the next call with a NullPointerException, not an assertion message.
        class_5363 overworld = dimensions.get(class_5363.field_25412);
        assertInstanceOf(FloatingIslandsChunkGenerator.class, overworld.comp_1013());
        assertInstanceOf(BravitorBiomeSource.class, overworld.comp_1013().method_12098());
        // Both the dimension type's key and its value, built fresh with -64 and 1024, must match.
        assertEquals(Optional.of(class_5321.method_29179(class_7924.field_41241, BravitorMod.id("extended_overworld"))),
                overworld.comp_1012().method_40230());
        assertEquals(new class_2874(-64, 1024), overworld.comp_1012().comp_349());
        assertInstanceOf(class_3754.class, dimensions.get(class_5363.field_25413).comp_1013());
        assertInstanceOf(class_3754.class, dimensions.get(class_5363.field_25414).comp_1013());
    }

    // every mixin finds its target through the refmap
    @Test
    void everyMixinFindsItsTarget() {
        // audit must run before failures is read; comparing against an empty list makes a failing
        // run print the whole failure list.
        MixinAgent.audit();
        assertEquals(List.of(), MixinAgent.failures());
    }
}
