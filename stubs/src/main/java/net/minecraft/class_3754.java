// Stand-in for Minecraft's NoiseChunkGenerator (class_3754): the vanilla generator, here with no terrain (chunks stay air).
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class class_3754 extends class_2794 {
    private final class_6880<class_5284> settings;

    public class_3754(class_1966 biomeSource, class_6880<class_5284> settings) {
        super(biomeSource);
        this.settings = settings;
    }

    @Override
    protected Codec<? extends class_2794> method_28506() { return null; }

    @Override
    public CompletableFuture<class_2791> method_12088(Executor executor, class_6748 blender, class_7138 noiseConfig,
                                                       class_5138 structureAccessor, class_2791 chunk) {
        // The chunk comes back untouched, so it stays air, whereas Minecraft's populateNoise fills
        // it with terrain.
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public void method_12108(class_3233 chunkRegion, long seed, class_7138 noiseConfig, class_4543 biomeAccess,
                             class_5138 structureAccessor, class_2791 chunk, class_2893.class_2894 carver) {
    }

    @Override
    public void method_12110(class_3233 chunkRegion, class_5138 structureAccessor, class_7138 noiseConfig, class_2791 chunk) {
    }

    @Override
    public void method_12107(class_3233 chunkRegion) {
    }

    @Override
    public int method_12104() { return settings.comp_349().height(); }

    @Override
    public int method_33730() { return settings.comp_349().minY(); }

    /**
     * Fixed at 63 here, whereas Minecraft reads the sea level from the generator settings.
     */
    @Override
    public int method_16398() { return 63; }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig) {
        return method_33730();
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 world, class_7138 noiseConfig) {
        return new class_4966(method_33730(), new class_2680[0]);
    }

    @Override
    public void method_40450(List<String> text, class_7138 noiseConfig, class_2338 pos) {
    }
}
