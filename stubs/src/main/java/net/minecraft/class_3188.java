// Stand-in for Minecraft's StrongholdStructure (class_3188): here a start at y 32 in the chunk's corner, with no pieces.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.Optional;

public class class_3188 extends class_3195 {
    private static final Codec<class_3188> CODEC = method_42699(class_3188::new);

    public class_3188(class_7302 config) {
        super(config);
    }

    @Override
    public Optional<class_7150> method_38676(class_7149 context) {
        return Optional.of(new class_7150(new class_2338(context.comp_568().method_8326(), 32, context.comp_568().method_8328()), c -> { }));
    }

    @Override
    public class_7151<?> method_41618() { return (class_7151<class_3188>) () -> CODEC; }
}
