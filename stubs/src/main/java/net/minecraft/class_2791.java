// Stand-in for Minecraft's Chunk (class_2791): block states (air by default) in 16-block sections, and structure starts.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2791 {
    private final class_1923 pos;
    private final int bottomY;
    private final class_2680[][] sections;
    private final Map<class_3195, List<class_3443>> structureStarts = new LinkedHashMap<>();

    public class_2791(class_1923 pos, class_5539 world) {
        this.pos = pos;
        this.bottomY = world.method_31607();
        this.sections = new class_2680[(world.method_31605() + 15) >> 4][];
    }

    public class_1923 method_12004() { return pos; }

    public class_2680 method_8320(class_2338 pos) {
        int section = (pos.method_10264() - bottomY) >> 4;
        if (section < 0 || section >= sections.length || sections[section] == null) return class_2246.field_10124.method_9564();
        class_2680 state = sections[section][index(pos)];
        return state == null ? class_2246.field_10124.method_9564() : state;
    }

    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
        int section = (pos.method_10264() - bottomY) >> 4;
        if (section < 0 || section >= sections.length) return null;
        class_2680 old = method_8320(pos);
        if (sections[section] == null) sections[section] = new class_2680[4096];
        sections[section][index(pos)] = state;
        return old;
    }

    private static int index(class_2338 pos) {
        return (pos.method_10264() & 15) << 8 | (pos.method_10260() & 15) << 4 | (pos.method_10263() & 15);
    }

    /**
     * This maps each structure to its list of pieces, where Minecraft's Chunk maps it to a
     * StructureStart object.
     */
    public Map<class_3195, List<class_3443>> method_12016() { return structureStarts; }
}
