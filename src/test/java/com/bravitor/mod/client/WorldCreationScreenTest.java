/*
 * Tests the world type button and the mod's settings screen reached through Customize on the
 * create-world screen, run against the host. createWorld looks up a preset in the world-preset
 * registry and can swap in another overworld generator. It then builds the screen with seed 42 and
 * makes it the client's current screen. widget finds a screen child by its exact label. The second
 * test drives the settings screen through tabs, reset, cancel and done, then checks the generator
 * left in the screen's holder.
 */
package com.bravitor.mod.client;

import static org.junit.jupiter.api.Assertions.*;

import com.bravitor.mod.client.screen.BravitorSettingsScreen;
import com.bravitor.mod.world.gen.BravitorBiomeSource;
import com.bravitor.mod.world.gen.FloatingIslandsChunkGenerator;
import com.bravitor.mod.world.gen.GeneratorConfig;

import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_525;
import net.minecraft.class_5285;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7145;
import net.minecraft.class_7193;
import net.minecraft.class_7723;
import net.minecraft.class_7924;
import net.minecraft.class_8100;

import org.junit.jupiter.api.Test;

import standin.Host;

/** The world type button and the settings screen behind Customize on the create-world screen. */
class WorldCreationScreenTest {

    /** The create-world screen, opened, for the preset (its overworld on the given generator unless null). */
    private static class_525 createWorld(String preset, class_2794 generator) throws Exception {
        // The host is booted before its registries are read below.
        Host.boot();
        class_6880<class_7145> entry = Host.REGISTRIES.<class_7145>method_30530(class_7924.field_41250)
                .method_40290(class_5321.method_29179(class_7924.field_41250, new class_2960(preset)));
        class_7723 dimensions = entry.comp_349().method_45546();
        // With a generator given, the preset's dimensions are rebuilt around it as the overworld;
        // null keeps the preset's own.
        if (generator != null) dimensions = dimensions.method_45522(Host.REGISTRIES, generator);
        class_525 screen = new class_525(new class_8100(new class_7193(new class_5285(42L), dimensions, Host.REGISTRIES),
                new class_8100.class_8101(entry)));
        Host.CLIENT.method_1507(screen);
        return screen;
    }

    private static class_339 widget(class_437 screen, String message) {
        // Matching is on the whole label string; orElseThrow fails the test when no child carries
        // it.
        return screen.method_25396().stream().filter(w -> w.method_25369().getString().equals(message))
                .findFirst().orElseThrow();
    }

    // The world type button draws the mod's texture for the islands preset only.
    @Test
    void worldTypeButtonTexture() throws Exception {
        for (String preset : new String[] { "bravitor:floating_islands", "minecraft:normal" }) {
            // A fresh 427x240 context per preset, so entries drawn for one preset never count for
            // the other.
            class_332 context = new class_332(427, 240);
            createWorld(preset, null).method_25394(context, 0, 0, 0f);
            // The texture is expected only when the preset id is in the bravitor namespace: true
            // for the islands, false for normal.
            assertEquals(preset.startsWith("bravitor"), context.drawn.stream()
                    .anyMatch(s -> s.startsWith("texture bravitor:textures/gui/world_type_button.png")), preset);
        }
    }

    // Customize opens the settings screen for the islands preset only, filled from the world's generator;
    // tabs show their own fields; reset; cancel leaves the world creator alone; done rebuilds the generator with the
    // new config (an emptied number falling back to the default) and the old seed.
    @Test
    void settingsScreenBehindCustomize() throws Exception {
        // Customize must be inactive for the vanilla preset.
        assertFalse(createWorld("minecraft:normal", null).customizeButton.field_22763);
        GeneratorConfig config = GeneratorConfig.DEFAULT.copy();
        // A cell size of 500 rather than the default, so a field showing "500" proves the screen
        // read the world's generator.
        config.cellSize = 500;
        BravitorBiomeSource biomes = new BravitorBiomeSource(0L);
        // Seed 7 and this biome source instance are checked again after done, to prove both carry
        // over to the rebuilt generator.
        class_525 parent = createWorld("bravitor:floating_islands", new FloatingIslandsChunkGenerator(biomes, 7L, config));
        // Kept to check by identity that cancel leaves the holder unchanged.
        class_7193 holder = parent.method_48657().method_48728();

        assertTrue(parent.customizeButton.field_22763);
        parent.customizeButton.method_25306();
        class_437 screen = assertInstanceOf(BravitorSettingsScreen.class, Host.CLIENT.field_1755);
        class_342 cellSize = (class_342) widget(screen, "Расстояние между островами");
        class_342 maxRadius = (class_342) widget(screen, "Размер островов (макс.)");
        assertEquals("500", cellSize.method_1882());
        widget(screen, "Биомы").method_25306();
        // After switching to the biome tab, the cell-size field is hidden and the tab's own button
        // goes inactive.
        assertFalse(cellSize.field_22764 || widget(screen, "Биомы").field_22763);
        assertTrue(widget(screen, "Биом стартового острова").field_22764);
        maxRadius.method_1852("120");
        // Reset turns the typed 120 back into the default 250.
        widget(screen, "Сбросить к стандарту").method_25306();
        assertEquals("250", maxRadius.method_1882());
        widget(screen, "Отмена").method_25306();
        assertSame(parent, Host.CLIENT.field_1755);
        assertSame(holder, parent.method_48657().method_48728());

        parent.customizeButton.method_25306();
        screen = Host.CLIENT.field_1755;
        ((class_342) widget(screen, "Расстояние между островами")).method_1852("");
        ((class_342) widget(screen, "Размер островов (макс.)")).method_1852("120");
        // The cell-size field was emptied and max radius set to 120: the empty number falls back
        // to the default 300, and 120 is kept.
        widget(screen, "Готово").method_25306();
        assertSame(parent, Host.CLIENT.field_1755);
        FloatingIslandsChunkGenerator generator = assertInstanceOf(FloatingIslandsChunkGenerator.class,
                parent.method_48657().method_48728().comp_1028().method_45513());
        assertEquals(300, generator.config.cellSize);
        assertEquals(120, generator.config.maxRadius);
        assertEquals(7L, generator.worldSeed);
        // The very same biome source instance, not a new one.
        assertSame(biomes, generator.method_12098());
    }
}
