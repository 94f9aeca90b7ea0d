// Stand-in for Minecraft's NetherPortalBlock (class_2423): touching it starts the entity's portal entry.
package net.minecraft;

import java.util.List;

public class class_2423 extends class_2248 {
    public static final class_2769<String> field_11310 = new class_2769<>("axis", List.of("x", "z"));

    public class_2423() {
        super(false, field_11310);
    }

    @Override
    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
        entity.method_5717(pos);
    }
}
