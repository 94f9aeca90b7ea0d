// Stand-in for Minecraft's DimensionOptions (class_5363): a dimension type and its generator.
package net.minecraft;

public record class_5363(class_6880<class_2874> comp_1012, class_2794 comp_1013) {
    private static final class_5321<class_2378<class_5363>> DIMENSION = class_5321.method_29180(new class_2960("dimension"));
    public static final class_5321<class_5363> field_25412 = class_5321.method_29179(DIMENSION, new class_2960("overworld"));
    public static final class_5321<class_5363> field_25413 = class_5321.method_29179(DIMENSION, new class_2960("the_nether"));
    public static final class_5321<class_5363> field_25414 = class_5321.method_29179(DIMENSION, new class_2960("the_end"));
}
