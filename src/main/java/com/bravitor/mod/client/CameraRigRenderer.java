/*
 * Renderer for the camera anchor that draws nothing, so the entity stays invisible while the
 * cinematic uses it.
 */
package com.bravitor.mod.client;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;

/**
 * Ничего не рендерит: {@link CameraRigEntity} невидим.
 */
public class CameraRigRenderer extends class_897<CameraRigEntity> {

    public CameraRigRenderer(class_5617.class_5618 ctx) {
        super(ctx);
    }

    @Override
    public void method_3936(CameraRigEntity entity, float yaw, float tickDelta,
                       class_4587 matrices, class_4597 vertexConsumers, int light) {
        // невидим
    }

    /**
     * Returns a fixed texture id that the empty render method above never uses.
     */
    @Override
    public class_2960 method_3931(CameraRigEntity entity) {
        return new class_2960("bravitor", "textures/entity/camera_rig.png");
    }
}
