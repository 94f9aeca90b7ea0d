// Stand-in for Minecraft's ChunkGeneratorSettings (class_5284): the vertical range of a noise generator.
package net.minecraft;

public record class_5284(int minY, int height) {
    public static final class_5321<class_5284> field_26355 = key("overworld");
    public static final class_5321<class_5284> field_26357 = key("nether");
    public static final class_5321<class_5284> field_26358 = key("end");

    private static class_5321<class_5284> key(String id) {
        return class_5321.method_29179(class_7924.field_41243, new class_2960(id));
    }
}
