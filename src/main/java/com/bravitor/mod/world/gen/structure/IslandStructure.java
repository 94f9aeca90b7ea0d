package com.bravitor.mod.world.gen.structure;

import com.mojang.serialization.Codec;
import com.bravitor.mod.world.gen.FloatingIslandsChunkGenerator;

import java.util.Optional;

import net.minecraft.class_2338;
import net.minecraft.class_3195;
import net.minecraft.class_3341;
import net.minecraft.class_6626;
import net.minecraft.class_7151;

/**
 * Marker structure with a single empty piece placed at the top of a floating island.
 */
public class IslandStructure extends class_3195 {
    public static final Codec<IslandStructure> CODEC = method_42699(IslandStructure::new);
    public static final class_7151<IslandStructure> TYPE = () -> CODEC;

    public IslandStructure(class_3195.class_7302 config) {
        super(config);
    }

    @Override
    public Optional<class_3195.class_7150> method_38676(class_3195.class_7149 context) {
        // The island top is looked up from the start chunk's first block coordinates.
        class_2338 top = FloatingIslandsChunkGenerator.findIslandTop(
                context.comp_568().method_8326(),
                context.comp_568().method_8328());

        // A chunk with no island top gets no structure start.
        if (top == null) {
            return Optional.empty();
        }

        // The box spans 3 blocks each way around the top, so 7x7x7. For example, a top at (10, 80,
        // -4) gives (7, 77, -7) to (13, 83, -1).
        class_3341 box = new class_3341(
                top.method_10263() - 3, top.method_10264() - 3, top.method_10260() - 3,
                top.method_10263() + 3, top.method_10264() + 3, top.method_10260() + 3);

        return Optional.of(new class_3195.class_7150(top, collector -> addMarkerPiece(collector, box)));
    }

    /**
     * Goes through the base class, which runs the same search and keeps the start only where the
     * structure's biomes allow it.
     */
    @Override
    public Optional<class_3195.class_7150> method_47932(class_3195.class_7149 context) {
        return super.method_47932(context);
    }

    private static void addMarkerPiece(class_6626 collector, class_3341 box) {
        collector.method_35462(new IslandMarkerPiece(box));
    }

    @Override
    public class_7151<?> method_41618() {
        return TYPE;
    }
}
