/*
 * Registers the camera-anchor and player-clone entity types on the client and pairs each with its
 * renderer, then hooks the world-creation cinematic, the portal cutscene and the title overlay
 * into client events. Three JOIN listeners reset the cinematic, cutscene and title state when a
 * connection to a world opens. Two end-of-tick listeners then drive the cinematic and the cutscene
 * frame by frame, while the titles are drawn from a HUD render callback.
 */
package com.bravitor.mod.client;

import com.bravitor.mod.BravitorMod;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

public class BravitorModClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // невидимый якорь камеры + рендерер-пустышка (см. CameraRigRenderer)
        class_2378.method_10230(class_7923.field_41177, BravitorMod.id("camera_rig"), CameraRigEntity.TYPE);
        EntityRendererRegistry.register(CameraRigEntity.TYPE, CameraRigRenderer::new);
        // клон-игрок для вступления (рендерится как игрок)
        class_2378.method_10230(class_7923.field_41177, BravitorMod.id("player_clone"), IntroPlayerClone.TYPE);
        EntityRendererRegistry.register(IntroPlayerClone.TYPE, IntroPlayerCloneRenderer::new);

        // вступление при создании мира (см. WorldIntroCinematic)
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> WorldIntroCinematic.reset(client));
        // The cinematic advances at the end of every client tick, using the state that its JOIN
        // listener reset.
        ClientTickEvents.END_CLIENT_TICK.register(WorldIntroCinematic::tick);

        // портал-катсцена (см. PortalCutscene)
        ClientPlayConnectionEvents.JOIN.register(
                (handler, sender, client) -> PortalCutscene.reset(client));
        ClientTickEvents.END_CLIENT_TICK.register(PortalCutscene::tick);

        // титры (см. IntroTitleHud) — сбрасываются при входе в мир
        ClientPlayConnectionEvents.JOIN.register(
                (handler, sender, client) -> IntroTitleHud.reset());
        // Titles draw from a HUD render callback rather than a tick, so their fades follow
        // wall-clock time instead of tick count.
        IntroTitleHud.register();
    }
}
