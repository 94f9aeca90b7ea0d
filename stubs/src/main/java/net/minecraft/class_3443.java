// Stand-in for Minecraft's StructurePiece (class_3443): a typed piece with a bounding box.
package net.minecraft;

public abstract class class_3443 {
    protected final class_3773 field_15316;
    protected final int field_15317;
    protected class_3341 field_15315;

    protected class_3443(class_3773 type, int length, class_3341 boundingBox) {
        this.field_15316 = type;
        this.field_15317 = length;
        this.field_15315 = boundingBox;
    }

    public class_3773 method_16653() { return field_15316; }

    public class_3341 method_14935() { return field_15315; }

    protected abstract void method_14943(class_6625 context, class_2487 nbt);

    public abstract void method_14931(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator,
                                      class_5819 random, class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot);
}
