// Stand-in for Minecraft's ServerChunkManager (class_3215): the world's generator and structure placements.
package net.minecraft;

public class class_3215 {
    private final class_2794 generator;
    private final class_7869 placements;

    public class_3215(class_2794 generator, class_7869 placements) {
        this.generator = generator;
        this.placements = placements;
    }

    public class_2794 method_12129() { return generator; }

    public class_7869 method_46642() { return placements; }
}
