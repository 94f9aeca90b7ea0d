// Stand-in for Minecraft's MultiNoiseBiomeSourceParameterLists (class_8198): the keys of the vanilla lists.
package net.minecraft;

public class class_8198 {
    public static final class_5321<class_8197> field_42990 = class_5321.method_29179(class_7924.field_43089, new class_2960("overworld"));
    public static final class_5321<class_8197> field_42991 = class_5321.method_29179(class_7924.field_43089, new class_2960("nether"));
}
