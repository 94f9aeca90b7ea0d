package com.bravitor.mod.client;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1937;
import net.minecraft.class_2487;

/**
 * Невидимый «якорь камеры» для вступления при создании мира.
 *
 * <p>Нулевой хитбокс (0.01), без гравитации и столкновений, не призывается
 * командой и не сохраняется вместе с миром.</p>
 */
public class CameraRigEntity extends class_1297 {

    /**
     * The type is built without a data fixer under the id "bravitor_camera_rig", with a 0.01 by
     * 0.01 hitbox.
     */
    public static final class_1299<CameraRigEntity> TYPE =
            class_1299.class_1300.method_5903(CameraRigEntity::new,
                            class_1311.field_17715)
                    .method_17687(0.01F, 0.01F)
                    .method_5901()
                    .method_5904()
                    .method_5905("bravitor_camera_rig");

    @SuppressWarnings("unchecked")
    public CameraRigEntity(class_1299<?> type, class_1937 world) {
        // The cast is unchecked; it is only correct while this constructor is reached through
        // TYPE.
        super((class_1299<CameraRigEntity>) type, world);
        method_5875(true);
        method_5648(true);
        // Sets the same no-clip field that IntroPlayerClone sets, so the rig moves freely through
        // blocks.
        this.field_5960 = true;
    }

    @Override
    protected void method_5693() {
    }

    /**
     * Reading and writing NBT are empty because the rig carries no state that needs saving.
     */
    @Override
    protected void method_5749(class_2487 nbt) {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
    }
}
