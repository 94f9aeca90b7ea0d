// Stand-in for Minecraft's Block (class_2248): its properties, interned states and what touching it does.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2248 {
    final boolean opaque;
    final class_2769<?>[] properties;
    private final Map<Map<class_2769<?>, Comparable<?>>, class_2680> states = new HashMap<>();
    private final class_2680 defaultState;

    public class_2248(boolean opaque, class_2769<?>... properties) {
        this.opaque = opaque;
        this.properties = properties;
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        // The default takes each property's first value, whereas Minecraft blocks choose their own
        // defaults.
        for (class_2769<?> property : properties) values.put(property, property.values.get(0));
        this.defaultState = state(values);
    }

    /**
     * States are built on demand here, whereas Minecraft builds every combination up front.
     */
    synchronized class_2680 state(Map<class_2769<?>, Comparable<?>> values) {
        return states.computeIfAbsent(values, v -> new class_2680(this, v));
    }

    public class_2680 method_9564() { return defaultState; }

    public class_2769<?> property(String name) {
        for (class_2769<?> property : properties) if (property.method_11899().equals(name)) return property;
        return null;
    }

    /** onEntityCollision: what an entity standing in this block sets off. */
    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
    }

    @Override
    public String toString() { return "Block{" + class_7923.field_41175.method_10221(this) + "}"; }
}
