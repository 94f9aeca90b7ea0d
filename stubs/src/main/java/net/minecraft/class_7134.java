// Stand-in for Minecraft's DimensionTypes (class_7134): the keys of the vanilla dimension types.
package net.minecraft;

public class class_7134 {
    public static final class_5321<class_2874> field_37666 = class_5321.method_29179(class_7924.field_41241, new class_2960("overworld"));
    public static final class_5321<class_2874> field_37667 = class_5321.method_29179(class_7924.field_41241, new class_2960("the_nether"));
    public static final class_5321<class_2874> field_37668 = class_5321.method_29179(class_7924.field_41241, new class_2960("the_end"));
}
