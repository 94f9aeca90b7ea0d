// Stand-in for Minecraft's ChunkGenerator (class_2794): the generator's contract and the placing of structure starts.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public abstract class class_2794 {
    protected final class_1966 field_12761;

    public class_2794(class_1966 biomeSource) {
        this.field_12761 = biomeSource;
    }

    public class_1966 method_12098() { return field_12761; }

    protected abstract Codec<? extends class_2794> method_28506();

    public abstract CompletableFuture<class_2791> method_12088(Executor executor, class_6748 blender, class_7138 noiseConfig,
                                                                class_5138 structureAccessor, class_2791 chunk);

    public abstract void method_12108(class_3233 chunkRegion, long seed, class_7138 noiseConfig, class_4543 biomeAccess,
                                      class_5138 structureAccessor, class_2791 chunk, class_2893.class_2894 carver);

    public abstract void method_12110(class_3233 chunkRegion, class_5138 structureAccessor, class_7138 noiseConfig, class_2791 chunk);

    public abstract void method_12107(class_3233 chunkRegion);

    public abstract int method_12104();

    public abstract int method_33730();

    public abstract int method_16398();

    public abstract int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig);

    public abstract class_4966 method_26261(int x, int z, class_5539 world, class_7138 noiseConfig);

    public abstract void method_40450(List<String> text, class_7138 noiseConfig, class_2338 pos);

    /** setStructureStarts: each structure set whose placement starts in this chunk gets its structures' starts. */
    public void method_41039(class_7869 placements, class_5539 world, class_2791 chunk) {
        class_1923 pos = chunk.method_12004();
        for (class_6880<class_7059> set : placements.method_46697()) {
            if (!set.comp_349().comp_511().method_40168(placements, pos.field_9181, pos.field_9180)) continue;
            // Every structure of a matching set may start here; Minecraft's generator tries the
            // set's structures in weighted random order and keeps only the first that starts.
            for (class_3195 structure : set.comp_349().comp_510()) {
                structure.method_47932(new class_3195.class_7149(this, pos, world))
                        .ifPresent(start -> chunk.method_12016().put(structure, start.method_41620().toList()));
            }
        }
    }
}
