package com.bravitor.mod.world.gen.structure;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2794;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3773;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_6625;

/**
 * Structure piece that carries only its bounding box. It places no blocks and saves no extra data.
 */
public class IslandMarkerPiece extends class_3443 {
    public static final class_3773 TYPE = (context, nbt) -> {
        // The box is read from the "BB" tag, where the game saves every piece's box. If that
        // fails, it falls back to a box at the origin, so a bad tag still loads.
        class_3341 box = class_3341.field_29325.parse(class_2509.field_11560, nbt.method_10580("BB"))
                .result()
                .orElse(new class_3341(class_2338.field_10980));
        return new IslandMarkerPiece(box);
    };

    protected IslandMarkerPiece(class_3341 box) {
        super(TYPE, 0, box);
    }

    @Override
    public class_3773 method_16653() {
        return TYPE;
    }

    /**
     * Nothing is written here, because the box is the only state, the game saves it under "BB",
     * and the loader rebuilds the piece from "BB" alone.
     */
    @Override
    protected void method_14943(class_6625 context, class_2487 nbt) {
    }

    /**
     * Left empty on purpose, so the piece only marks a location and never changes terrain.
     */
    @Override
    public void method_14931(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator,
                             class_5819 random, class_3341 box, class_1923 chunkPos, class_2338 pos) {
    }
}
