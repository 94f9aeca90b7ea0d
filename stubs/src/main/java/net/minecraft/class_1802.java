// Stand-in for Minecraft's Items (class_1802): the items the mod names.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8449 = new class_1792();
    public static final class_1792 field_8634 = new class_1776();
}
