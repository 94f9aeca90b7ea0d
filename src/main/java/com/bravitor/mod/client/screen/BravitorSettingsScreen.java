/*
 * Lets the player edit a GeneratorConfig through widgets spread over three tabs, and on Done
 * writes the result back into the parent world-creation screen. method_25426 creates every widget
 * once and records each with its label and tab in bindings. It then calls setTab, which hides the
 * other tabs' widgets, resets scrolling and lays the rest out in 40-pixel rows. Scrolling moves
 * rows only when the active tab overflows, and rendering uses the same row arithmetic for labels
 * so they follow their widgets. Text becomes a config only in buildConfig. applyConfig then
 * installs a new FloatingIslandsChunkGenerator that keeps the old seed and biome source.
 */
package com.bravitor.mod.client.screen;

import com.bravitor.mod.world.gen.FloatingIslandsChunkGenerator;
import com.bravitor.mod.world.gen.GeneratorConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2794;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_525;
import net.minecraft.class_5676;
import net.minecraft.class_7193;
import net.minecraft.class_7723;
import net.minecraft.class_8100;

/**
 * Screen opened from the world creation screen to edit the island generator settings.
 * Grouped into tabs to keep it readable: Islands / Biomes / Generation.
 * On "Done" the world creator's dimensions are rebuilt with a generator using the new config.
 */
public class BravitorSettingsScreen extends class_437 {

    /**
     * Pixel layout: tab buttons at y 30, the first label at y 58, each field row 40 tall, and the
     * bottom buttons 28 above the screen height.
     */
    private static final int TAB_BAR_Y = 30;
    private static final int CONTENT_Y = 58;
    private static final int ROW_HEIGHT = 40;
    private static final int BOTTOM_Y_PADDING = 28;

    /**
     * The index must match TAB_ISLAND, TAB_BIOME and TAB_LAYERS, because the button at index i
     * calls setTab(i).
     */
    private static final String[] TAB_TITLES = { "Острова", "Биомы", "Генерация" };
    private static final int TAB_ISLAND = 0;
    private static final int TAB_BIOME = 1;
    private static final int TAB_LAYERS = 2;

    private final class_525 parent;
    private final class_7193 holder;
    private GeneratorConfig config;

    /** A widget with its label and the tab it is shown on. */
    private record FieldBinding(String label, class_339 widget, int tab) {}
    /**
     * Registration order is row order: layoutFields and method_25394 both walk this list with the
     * same tab filter, so the n-th matching entry gets row n for its widget and its label alike.
     */
    private final List<FieldBinding> bindings = new ArrayList<>();
    private final List<class_4185> tabButtons = new ArrayList<>();

    private int currentTab = TAB_ISLAND;
    /**
     * Pixel offset, kept between 0 and maxScroll; both values are reset on every tab switch.
     */
    private int scrollY = 0;
    private int maxScroll = 0;

    // Widgets
    private class_342 startBiomeField;
    private class_342 minRadiusField;
    private class_342 maxRadiusField;
    private class_342 cellSizeField;
    private class_342 baseYField;
    private class_5676<Boolean> lowerLayerButton;
    private class_342 ovSpacingField;
    private class_342 disabledBiomesField;
    private class_5676<Boolean> introCinematicButton;

    public BravitorSettingsScreen(class_525 parent, GeneratorConfig config) {
        super(class_2561.method_43470("Настройки мира Острова"));
        this.parent = parent;
        this.holder = parent.method_48657().method_48728();
        this.config = config;
    }

    @Override
    protected void method_25426() {
        // Left edge of a centred 200-pixel column; a width of 320 gives cx 60, so the column spans
        // 60 to 260.
        int cx = this.field_22789 / 2 - 100;

        // Clearing first keeps the lists from collecting duplicate entries if this method runs
        // more than once.
        this.bindings.clear();
        this.tabButtons.clear();

        // --- TAB 1: Biomes ---
        this.startBiomeField = addField("Биом стартового острова", cx, config.startBiome, 64, TAB_BIOME);
        this.disabledBiomesField = addField("Убрать биомы (через запятую)", cx,
                String.join(", ", config.disabledBiomes), 200, TAB_BIOME);

        // --- TAB 0: Islands ---
        this.minRadiusField = addNumberField("Размер островов (мин.)", cx, config.minRadius, 3, TAB_ISLAND);
        this.maxRadiusField = addNumberField("Размер островов (макс.)", cx, config.maxRadius, 3, TAB_ISLAND);
        this.cellSizeField = addNumberField("Расстояние между островами", cx, config.cellSize, 4, TAB_ISLAND);
        this.baseYField = addNumberField("Высота островов (Y)", cx, config.baseY, 3, TAB_ISLAND);

        // --- TAB 2: Generation ---
        this.lowerLayerButton = class_5676.method_32606((Boolean v) -> class_2561.method_43470(v ? "2 слоя" : "1 слой"))
                .method_32624(false, true)
                .method_32619(config.lowerLayerEnabled)
                .method_35723(cx, 0, 200, 20, class_2561.method_43470("Количество слоёв"));
        method_37063(lowerLayerButton);
        // Toggles are bound by hand because addField and addNumberField only build text fields.
        bindings.add(new FieldBinding("Количество слоёв", lowerLayerButton, TAB_LAYERS));

        this.ovSpacingField = addNumberField("Частота островков ОВ (шаг)", cx, config.ovSpacing, 4, TAB_LAYERS);

        this.introCinematicButton = class_5676.method_32606((Boolean v) -> class_2561.method_43470(v ? "ВКЛ" : "ВЫКЛ"))
                .method_32624(false, true)
                .method_32619(config.introCinematicEnabled)
                .method_35723(cx, 0, 200, 20, class_2561.method_43470("Катсцена при входе"));
        method_37063(introCinematicButton);
        bindings.add(new FieldBinding("Катсцена при входе", introCinematicButton, TAB_LAYERS));

        // --- Top bar: tab buttons ---
        int tabW = Math.max(60, (this.field_22789 - 60) / TAB_TITLES.length);
        int startX = this.field_22789 / 2 - (tabW * TAB_TITLES.length) / 2;
        for (int i = 0; i < TAB_TITLES.length; i++) {
            final int tab = i;
            class_4185 b = class_4185.method_46430(class_2561.method_43470(TAB_TITLES[i]), btn -> setTab(tab))
                    .method_46434(startX + i * tabW, TAB_BAR_Y, tabW, 20).method_46431();
            method_37063(b);
            tabButtons.add(b);
        }

        // --- Bottom buttons (shared across all tabs) ---
        int y = this.field_22790 - BOTTOM_Y_PADDING;
        // Three buttons of 66 make 198 pixels starting at cx, lining up with the field column;
        // they are kept out of bindings, so they are never hidden or scrolled.
        int bw = 66;
        method_37063(class_4185.method_46430(class_2561.method_43470("Сбросить к стандарту"), b -> resetToDefaults())
                .method_46434(cx, y, bw, 20).method_46431());
        // Cancel returns to the parent without calling buildConfig, so edits are dropped.
        method_37063(class_4185.method_46430(class_2561.method_43470("Отмена"), b -> this.field_22787.method_1507(this.parent))
                .method_46434(cx + bw, y, bw, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Готово"), b -> applyAndClose())
                .method_46434(cx + 2 * bw, y, bw, 20).method_46431());

        // Until this runs, every widget is visible at y 0; this call hides and positions them.
        setTab(TAB_ISLAND);
    }

    private void setTab(int tab) {
        this.currentTab = tab;
        this.method_25395(null); // drop focus from widgets hidden by the tab switch
        // The reset comes before recomputeMaxScroll because the new tab can have a different
        // number of rows.
        scrollY = 0;
        recomputeMaxScroll();
        layoutFields();
        updateTabButtonState();
    }

    private void updateTabButtonState() {
        // The button of the shown tab gets false, and every other tab button gets true.
        for (int i = 0; i < tabButtons.size(); i++)
            tabButtons.get(i).field_22763 = (i != currentTab);
    }

    /** How far the active tab's rows overflow the space above the bottom buttons. */
    private void recomputeMaxScroll() {
        int rows = 0;
        for (FieldBinding fb : bindings)
            if (fb.tab == currentTab) rows++;
        int bottomY = this.field_22790 - BOTTOM_Y_PADDING;
        int available = bottomY - CONTENT_Y - 10;
        // Example at height 240: available = 212-58-10 = 144, so the four Islands rows (160) give
        // maxScroll 16, while Biomes (80) and Generation (120) give 0.
        maxScroll = Math.max(0, rows * ROW_HEIGHT - available);
    }

    /** Shows only the active tab's widgets and positions them, shifted by the scroll offset. */
    private void layoutFields() {
        int cx = this.field_22789 / 2 - 100;
        int row = 0;
        for (FieldBinding fb : bindings) {
            boolean active = fb.tab == currentTab;
            fb.widget.field_22764 = active;
            if (active) {
                fb.widget.method_46421(cx);
                // Row 0 with no scroll lands at y 70 and row 1 at y 110; method_25394 draws their
                // labels at 57 and 97.
                fb.widget.method_46419(CONTENT_Y + row * ROW_HEIGHT - scrollY + 12);
                row++;
            }
        }
    }

    private class_342 addField(String label, int x, String value, int maxLength, int tab) {
        class_342 field = new class_342(this.field_22793, x, 0, 200, 18, class_2561.method_43470(label));
        field.method_1880(maxLength);
        field.method_1852(value);
        method_37063(field);
        bindings.add(new FieldBinding(label, field, tab));
        return field;
    }

    private class_342 addNumberField(String label, int x, int value, int maxLength, int tab) {
        class_342 field = new class_342(this.field_22793, x, 0, 200, 18, class_2561.method_43470(label));
        field.method_1880(maxLength);
        // The filter admits only digit strings or the empty string, so a minus sign is rejected
        // and the field can still be cleared.
        field.method_1890(s -> s.matches("[0-9]*"));
        field.method_1852(String.valueOf(value));
        method_37063(field);
        bindings.add(new FieldBinding(label, field, tab));
        return field;
    }

    private int parse(String text, int fallback) {
        // An empty or cleared field throws here and yields the fallback; at most four digits never
        // overflow int.
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return fallback; }
    }

    /**
     * Only widget contents change; nothing reaches the world until Done runs applyConfig.
     */
    private void resetToDefaults() {
        GeneratorConfig def = GeneratorConfig.DEFAULT;
        startBiomeField.method_1852(def.startBiome);
        minRadiusField.method_1852(String.valueOf(def.minRadius));
        maxRadiusField.method_1852(String.valueOf(def.maxRadius));
        cellSizeField.method_1852(String.valueOf(def.cellSize));
        baseYField.method_1852(String.valueOf(def.baseY));
        lowerLayerButton.method_32605(def.lowerLayerEnabled);
        ovSpacingField.method_1852(String.valueOf(def.ovSpacing));
        disabledBiomesField.method_1852("");
        introCinematicButton.method_32605(def.introCinematicEnabled);
    }

    private GeneratorConfig buildConfig() {
        // Fallbacks come from DEFAULT, not from the config the screen opened with, so clearing the
        // cell-size field gives DEFAULT.cellSize.
        GeneratorConfig c = GeneratorConfig.DEFAULT.copy();
        c.startBiome = startBiomeField.method_1882().trim().isEmpty() ? "minecraft:plains" : startBiomeField.method_1882().trim();
        c.minRadius = parse(minRadiusField.method_1882(), c.minRadius);
        c.maxRadius = parse(maxRadiusField.method_1882(), c.maxRadius);
        c.cellSize = parse(cellSizeField.method_1882(), c.cellSize);
        c.baseY = parse(baseYField.method_1882(), c.baseY);
        c.lowerLayerEnabled = lowerLayerButton.method_32603();
        c.ovSpacing = parse(ovSpacingField.method_1882(), c.ovSpacing);

        // parse the deny list: split by comma, drop blanks and duplicates
        List<String> disabled = new ArrayList<>();
        // Example: " a, ,b,a " becomes [a, b]; an empty field splits to one blank piece and gives
        // an empty list.
        for (String s : disabledBiomesField.method_1882().split(",")) {
            String t = s.trim();
            if (!t.isEmpty() && !disabled.contains(t)) disabled.add(t);
        }
        c.disabledBiomes = disabled;
        c.introCinematicEnabled = introCinematicButton.method_32603();

        // Example: min 20 and max 8 are stored as min 8 and max 20.
        if (c.minRadius > c.maxRadius) { int t = c.minRadius; c.minRadius = c.maxRadius; c.maxRadius = t; }
        return c;
    }

    private void applyAndClose() {
        // The config is applied before leaving, so the parent screen sees the new holder.
        applyConfig(buildConfig());
        this.field_22787.method_1507(this.parent);
    }

    /** Replaces the generator in the world creator's dimension options with one using the new config. */
    private void applyConfig(GeneratorConfig newConfig) {
        class_8100 worldCreator = this.parent.method_48657();
        class_7193 currentHolder = worldCreator.method_48728();

        // Reuse the existing seed
        class_2794 oldGen = currentHolder.comp_1028().method_45513();
        // The seed falls back to 0 when the current generator is not a
        // FloatingIslandsChunkGenerator.
        long seed = (oldGen instanceof FloatingIslandsChunkGenerator fig) ? fig.worldSeed : 0L;

        // New generator with the new config, the biome source stays the same
        FloatingIslandsChunkGenerator newGen = new FloatingIslandsChunkGenerator(
                currentHolder.comp_1028().method_45513().method_12098(), seed, newConfig);

        // The dimension options are rebuilt from the holder's method_45689 value and the new
        // generator, then wrapped with comp_616 in a new holder that replaces the world creator's
        // own.
        class_7723 dims = currentHolder.comp_1028().method_45522(
                currentHolder.method_45689(), newGen);
        class_7193 newHolder = currentHolder.method_41864(currentHolder.comp_616(), dims);

        worldCreator.method_48701(newHolder);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double verticalAmount) {
        if (maxScroll > 0) {
            // Each scroll unit moves 10 pixels, and a positive amount moves the content back
            // toward the top; with maxScroll 16, two steps down clamp at 16.
            scrollY = (int) class_3532.method_15350(scrollY - verticalAmount * 10, 0, maxScroll);
            layoutFields();
            return true;
        }
        // With nothing to scroll, the event goes to the default handling.
        return super.method_25401(mouseX, mouseY, verticalAmount);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFF);

        int y = this.field_22790 - BOTTOM_Y_PADDING;
        int cx = this.field_22789 / 2 - 100;
        // separator line between tab content and bottom buttons
        context.method_25294(cx, y - 10, cx + 200, y - 9, 0xFF555555);

        // Labels start at 58 minus the scroll and are drawn one pixel higher, 13 pixels above the
        // widget that layoutFields placed at +12.
        int labelY = CONTENT_Y - scrollY;
        for (FieldBinding fb : bindings) {
            if (fb.tab != currentTab) continue;
            context.method_27535(this.field_22793, class_2561.method_43470(fb.label),
                    fb.widget.method_46426(), labelY - 1, 0xA0A0A0);
            labelY += ROW_HEIGHT;
        }

        // Drawn last, so widgets appear on top of the labels and the separator.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() { return false; }
}
