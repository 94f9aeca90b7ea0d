package com.bravitor.mod.structure;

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
 * The piece that replaces a stronghold. It only carries the box of the End structure; the blocks
 * are pasted by EndStructureLoader while the chunks are generated.
 */
public class EndStructurePiece extends class_3443 {
    public static final class_3773 TYPE = (context, nbt) -> new EndStructurePiece(
            class_3341.field_29325.parse(class_2509.field_11560, nbt.method_10580("BB"))
                    .result()
                    .orElse(new class_3341(class_2338.field_10980)));

    public EndStructurePiece(class_3341 box) {
        super(TYPE, 0, box);
    }

    @Override
    public class_3773 method_16653() {
        return TYPE;
    }

    @Override
    protected void method_14943(class_6625 context, class_2487 nbt) {
    }

    @Override
    public void method_14931(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator,
                             class_5819 random, class_3341 box, class_1923 chunkPos, class_2338 pos) {
    }
}
