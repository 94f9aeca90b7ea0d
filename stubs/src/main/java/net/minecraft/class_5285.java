// Stand-in for Minecraft's GeneratorOptions (class_5285): the world seed.
package net.minecraft;

public record class_5285(long method_28028) {
}
