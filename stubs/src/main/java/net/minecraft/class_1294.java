// Stand-in for Minecraft's StatusEffects (class_1294): the effect the mod applies.
package net.minecraft;

public class class_1294 {
    public static final class_1291 field_5901 = new class_1291("minecraft:mining_fatigue");
}
