// Stand-in for Minecraft's TheEndBiomeSource (class_2169): here the_end biome everywhere.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.stream.Stream;

public class class_2169 extends class_1966 {
    private final class_6880<class_1959> end;

    private class_2169(class_6880<class_1959> end) {
        this.end = end;
    }

    public static class_2169 method_46680(class_7871<class_1959> biomes) { return new class_2169(biomes.method_46747(class_1972.field_9411)); }

    /**
     * Returns null, unlike Minecraft, which returns its codec.
     */
    @Override
    protected Codec<? extends class_1966> method_28442() { return null; }

    @Override
    protected Stream<class_6880<class_1959>> method_49494() { return Stream.of(end); }

    /**
     * Always the_end, whereas Minecraft chooses among end biomes by position and noise.
     */
    @Override
    public class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 noise) { return end; }
}
