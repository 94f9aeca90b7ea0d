package com.bravitor.mod.client;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_638;
import net.minecraft.class_742;

/**
 * «Клон игрока» — клиентская сущность-игрок для вступления при создании мира.
 * Рендерится ванильным рендерером игрока, без гравитации и столкновений.
 */
public class IntroPlayerClone extends class_742 {

    /**
     * The hitbox is 0.6 by 1.8, the same as a player.
     */
    public static final class_1299<IntroPlayerClone> TYPE =
            class_1299.class_1300.method_5903(IntroPlayerClone::new,
                            class_1311.field_17715)
                    .method_17687(0.6F, 1.8F)
                    .method_5901()
                    .method_5904()
                    .method_5905("bravitor_player_clone");

    public IntroPlayerClone(class_1299<?> type, class_1937 world) {
        // This constructor assumes a client world and uses a blank profile with an all-zero UUID.
        // The UUID is then replaced by a random one in the other constructor.
        this((class_638) world, new GameProfile(new UUID(0L, 0L), ""));
    }

    /**
     * @param world   клиентский мир
     * @param profile профиль игрока для клона
     */
    public IntroPlayerClone(class_638 world, GameProfile profile) {
        super(world, profile);
        // A random UUID keeps the clone from colliding with the real player whose profile it
        // copies.
        method_5826(UUID.randomUUID());
        method_5875(true);
        this.field_5960 = true;
    }

    @Override
    public void method_5773() {
        // Своей физики и анимаций нет — только приравниваем «предыдущие»
        // позицию и углы к текущим.
        field_6014 = this.method_23317();
        field_6036 = this.method_23318();
        field_5969 = this.method_23321();
        field_5982 = this.method_36454();
        field_6004 = this.method_36455();
        field_6259 = this.field_6241;
    }

    @Override
    public void method_5749(class_2487 nbt) {
    }

    @Override
    public void method_5652(class_2487 nbt) {
    }

    // Клон никогда не зритель и не в творческом режиме.
    @Override
    public boolean method_7325() {
        return false;
    }

    @Override
    public boolean method_7337() {
        return false;
    }
}
