package com.bravitor.mod.mixin.client;

import net.minecraft.class_2960;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Opens GameRenderer's private post-processor loader to PortalCutscene's blur.
 */
@Mixin(class_757.class)
public interface GameRendererAccessor {
    @Invoker("loadPostProcessor")
    void bravitor$loadPostProcessor(class_2960 id);
}
