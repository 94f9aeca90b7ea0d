package com.bravitor.mod.client;

import net.minecraft.class_1007;
import net.minecraft.class_5617;

/**
 * Рендерит {@link IntroPlayerClone} обычным рендерером игрока (модель
 * с широкими руками).
 */
public class IntroPlayerCloneRenderer extends class_1007 {

    public IntroPlayerCloneRenderer(class_5617.class_5618 ctx) {
        // Passing false selects the wide-arm model no matter which skin model the profile has.
        super(ctx, false);
    }
}
