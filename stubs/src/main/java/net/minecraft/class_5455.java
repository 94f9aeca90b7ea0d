// Stand-in for Minecraft's DynamicRegistryManager (class_5455): the registries of one server.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5455 {
    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    /**
     * Minecraft's registry manager has no such method for adding registries.
     */
    public <E> class_2378<E> add(class_5321<class_2378<E>> key) {
        class_2378<E> registry = new class_2378<>(key).withLookups(this);
        registries.put(key, registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<E> registry = (class_2378<E>) registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry " + key);
        return registry;
    }
}
