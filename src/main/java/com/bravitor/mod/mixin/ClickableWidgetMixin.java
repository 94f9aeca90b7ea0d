/*
 * Takes over rendering of a cycling widget whose current value is the world preset keyed
 * bravitor:floating_islands. At the head of render it checks, in order, the field_22764 flag, that
 * the widget is a class_5676, that its value is a world-type entry, and that the preset's key
 * matches. Any failed check returns before anything is drawn, and vanilla rendering runs as usual.
 * When every check passes it draws the mod texture, a hover outline and the centred message, then
 * cancels the vanilla body.
 */
package com.bravitor.mod.mixin;

import com.bravitor.mod.BravitorMod;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_5676;
import net.minecraft.class_6880;
import net.minecraft.class_7145;
import net.minecraft.class_8100;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_339.class)
public abstract class ClickableWidgetMixin {

    @Unique
    private static final class_2960 BRAVITOR_WORLD_TYPE_BUTTON =
            new class_2960("bravitor", "textures/gui/world_type_button.png");

    /**
     * Passed as both the region size and the full texture size from UV 0,0, so the whole image is
     * scaled into the widget's bounds.
     */
    @Unique
    private static final int TEXTURE_WIDTH = 4200;
    @Unique
    private static final int TEXTURE_HEIGHT = 560;

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void bravitor$renderWorldTypeButton(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not a subtype of class_339
        // at compile time.
        class_339 self = (class_339) (Object) this;

        if (!self.field_22764) return;

        if (!(self instanceof class_5676<?> button)) return;

        Object value = button.method_32603();
        if (!(value instanceof class_8100.class_8101 worldType)) return;

        class_6880<class_7145> preset = worldType.comp_1238();
        if (preset == null) return;
        // Compares the preset's registry key to bravitor:floating_islands; a preset held without a
        // key yields an empty optional and is skipped.
        if (preset.method_40230().filter(key -> key.method_29177().equals(BravitorMod.id("floating_islands"))).isEmpty()) return;

        int x = self.method_46426();
        int y = self.method_46427();
        int width = self.method_25368();
        int height = self.method_25364();

        context.method_25293(
                BRAVITOR_WORLD_TYPE_BUTTON,
                x, y,
                width, height,
                0.0F, 0.0F,
                TEXTURE_WIDTH, TEXTURE_HEIGHT,
                TEXTURE_WIDTH, TEXTURE_HEIGHT
        );

        // White outline while the mouse is over the button
        if (self.method_25405(mouseX, mouseY)) {
            context.method_49601(x, y, width, height, 0xFFFFFFFF);
        }

        // Text is centred horizontally on the button and treated as 8 pixels tall: a 20-high
        // button puts it (20 - 8) / 2 = 6 below the top.
        context.method_27534(
                class_310.method_1551().field_1772,
                self.method_25369(),
                x + width / 2,
                y + (height - 8) / 2,
                0xFFFFFF
        );

        // Cancelling here stops the vanilla body from drawing its own background and text over the
        // custom texture.
        ci.cancel();
    }
}
