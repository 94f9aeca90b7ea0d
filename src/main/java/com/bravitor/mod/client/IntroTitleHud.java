package com.bravitor.mod.client;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Заголовок, подзаголовок и подпись ванильным шрифтом поверх экрана — во время
 * вступления при создании мира или в standalone-режиме. Плавно появляются
 * и гаснут, рендер мира не трогают.
 */
public final class IntroTitleHud {

    private static final String TITLE = "New era";
    private static final String SUBTITLE = "Sky Isles";
    private static final String CREDIT = "by islandwright";

    /** Появление/угасание в начале и конце отображения. */
    private static final int FADE_MS = 700;

    /** Режим standalone-титров (без катсцены при создании мира). */
    private static long standaloneStartNanos;
    private static long standaloneTotalMs;

    private IntroTitleHud() {}

    public static void register() {
        HudRenderCallback.EVENT.register(IntroTitleHud::render);
    }

    /** Запустить standalone-титры на totalMs мс (появление, показ, угасание). */
    public static void startStandaloneTitles(long totalMs) {
        standaloneStartNanos = System.nanoTime();
        standaloneTotalMs = totalMs;
    }

    /** Сбросить standalone-титры. */
    public static void reset() {
        standaloneStartNanos = 0L;
        standaloneTotalMs = 0L;
    }

    private static void render(class_332 context, float tickDelta) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1772 == null) return;

        float alpha;
        // Cinematic titles take priority; standalone titles only show when no cinematic is
        // hovering.
        if (WorldIntroCinematic.isHovering()) {
            // Титры при создании мира.
            alpha = WorldIntroCinematic.hoverAlpha(FADE_MS);
        } else if (standaloneTotalMs > 0L) {
            // Standalone-титры.
            long elapsedMs = (System.nanoTime() - standaloneStartNanos) / 1_000_000L;
            if (elapsedMs >= standaloneTotalMs) {
                // When the display time runs out, the standalone mode switches itself off.
                standaloneTotalMs = 0L;
                return;
            }
            alpha = standaloneAlpha(elapsedMs);
        } else {
            return;
        }
        if (alpha <= 0f) return;

        // Alpha goes from 0 to 1 and is scaled to 0 to 255, then placed in the top byte of the
        // ARGB colour.
        int a = (int) (alpha * 255);
        // The text renderer draws an alpha byte below 4 as opaque, so such frames draw nothing.
        if (a < 4) return;

        class_327 tr = mc.field_1772;
        int w = context.method_51421();
        int h = context.method_51443();

        // Подпись — мелко, в правом нижнем углу, с тенью.
        int cw = tr.method_1727(CREDIT);
        // The text is right-aligned 8 px from the right edge and sits 14 px above the bottom edge.
        int cx = w - cw - 8;
        int cy = h - 14;
        context.method_51433(tr, CREDIT, cx, cy, (a << 24) | 0xC9C9C9, true);

        // Заголовки — крупным шрифтом через масштабированные матрицы
        final float subtitleScale = 3.0f;
        // The title fills 80% of the screen width but never drops below 2x. For example, a width
        // of 1000 and a 100 px title give a scale of 8.
        final float titleScale = Math.max(2.0f, w * 0.8f / tr.method_1727(TITLE));

        // Пара заголовков кучно — подзаголовок под основным.
        int titleCx = w / 2;
        int titleCy = Math.round(h * 0.38f);
        int subtitleCx = titleCx;
        // The subtitle goes half a scaled line below the title centre, plus a gap of 0.6 times the
        // title scale.
        int subtitleCy = Math.round(titleCy + titleScale * 4.5f + titleScale * 0.6f);

        drawScaled(context, tr, TITLE, titleScale, titleCx, titleCy, (a << 24) | 0xFFF4A0);
        drawScaled(context, tr, SUBTITLE, subtitleScale, subtitleCx, subtitleCy, (a << 24) | 0xFFFFFF);
    }

    /**
     * Альфа для standalone-титров: появление FADE_MS в начале, показ, угасание FADE_MS в конце.
     */
    private static float standaloneAlpha(long elapsedMs) {
        long total = standaloneTotalMs;
        // Example with total 3000: alpha rises from 0 over 0 to 700 ms, stays at 1, then falls
        // after 2300 ms. If the total is under 1400 ms, the fade-out starts before the fade-in has
        // finished.
        if (elapsedMs < FADE_MS) {
            return elapsedMs / (float) FADE_MS;
        }
        if (elapsedMs > total - FADE_MS) {
            return Math.max(0f, (total - elapsedMs) / (float) FADE_MS);
        }
        return 1f;
    }

    /** Рисует текст в масштабе scale, по центру относительно точки (cx, cy). */
    private static void drawScaled(class_332 context, class_327 tr, String text,
                                   float scale, int cx, int cy, int argb) {
        int half = Math.round(tr.method_1727(text) / 2f);
        // The matrix push and pop must stay paired so the scale does not leak into later HUD
        // drawing.
        context.method_51448().method_22903();
        context.method_51448().method_46416(cx, cy, 0.0F);
        context.method_51448().method_22905(scale, scale, 1.0F);
        // Drawing at y=-4, about half of the 9 px line height, centres the text vertically on cy.
        context.method_51433(tr, text, -half, -4, argb, true);
        context.method_51448().method_22909();
    }
}
