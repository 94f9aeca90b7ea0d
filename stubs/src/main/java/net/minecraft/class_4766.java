// Stand-in for Minecraft's MultiNoiseBiomeSource (class_4766): here the first biome of its parameter list everywhere.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.stream.Stream;

public class class_4766 extends class_1966 {
    private final class_6880<class_8197> parameters;

    private class_4766(class_6880<class_8197> parameters) {
        this.parameters = parameters;
    }

    public static class_4766 method_49503(class_6880<class_8197> parameters) { return new class_4766(parameters); }

    @Override
    protected Codec<? extends class_1966> method_28442() { return null; }

    @Override
    protected Stream<class_6880<class_1959>> method_49494() { return parameters.comp_349().biomes().stream(); }

    @Override
    public class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 noise) {
        // Always the first biome here, whereas Minecraft picks the entry nearest the sampled noise
        // point.
        return parameters.comp_349().biomes().get(0);
    }
}
