// Stand-in for Minecraft's Structure (class_3195): where a structure starts in a chunk, and its Context, position and Config.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public abstract class class_3195 {
    protected final class_7302 field_37743;

    protected class_3195(class_7302 config) {
        this.field_37743 = config;
    }

    public static <S extends class_3195> Codec<S> method_42699(Function<class_7302, S> factory) {
        return Codec.unit(() -> factory.apply(new class_7302()));
    }

    public abstract Optional<class_7150> method_38676(class_7149 context);

    /**
     * Returns the position unfiltered; Minecraft's Structure also drops a position whose biome the
     * structure does not allow.
     */
    public Optional<class_7150> method_47932(class_7149 context) { return method_38676(context); }

    public abstract class_7151<?> method_41618();

    public record class_7149(class_2794 comp_562, class_1923 comp_568, class_5539 comp_569) {
    }

    public record class_7150(class_2338 comp_571, Consumer<class_6626> comp_572) {
        public class_6626 method_41620() {
            class_6626 collector = new class_6626();
            comp_572.accept(collector);
            return collector;
        }
    }

    public record class_7302() {
    }
}
