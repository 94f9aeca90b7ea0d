// Stand-in for Minecraft's Registry (class_2378): ids to values and keys to entries.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registration is never frozen, so entries can still be added at any time; Minecraft's registries
 * reject new entries once frozen after bootstrap.
 */
public class class_2378<T> implements class_7891<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880<T>> entries = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private class_5455 lookups;

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.method_46838(class_5321.method_29179(registry.key, id), value);
        return value;
    }

    @Override
    public class_6880<T> method_46838(class_5321<T> entryKey, T value) {
        class_2960 id = entryKey.method_29177();
        if (entries.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key);
        class_6880<T> entry = new class_6880<>(entryKey, value);
        entries.put(id, entry);
        // A value already registered under another id is accepted, and its reverse lookup switches
        // to the new id; Minecraft's registry throws on a duplicate value as well as a duplicate
        // id.
        ids.put(value, id);
        return entry;
    }

    @Override
    public <S> class_7871<S> method_46799(class_5321<? extends class_2378<? extends S>> registry) {
        return lookups.<S>method_30530(registry).method_46771();
    }

    /** The registries this one's Registerable side looks up (set by the host). */
    public class_2378<T> withLookups(class_5455 manager) {
        this.lookups = manager;
        return this;
    }

    public boolean method_10250(class_2960 id) { return entries.containsKey(id); }

    public class_6880<T> method_40290(class_5321<T> entryKey) { return entries.get(entryKey.method_29177()); }

    public T method_10223(class_2960 id) {
        class_6880<T> entry = entries.get(id);
        return entry == null ? null : entry.comp_349();
    }

    public class_2960 method_10221(T value) { return ids.get(value); }

    public Iterable<class_6880<T>> entries() { return entries.values(); }

    public class_7871<T> method_46771() {
        return k -> {
            class_6880<T> entry = method_40290(k);
            if (entry == null) throw new IllegalStateException("Missing " + k);
            return entry;
        };
    }

    public Codec<T> method_39673() {
        return class_2960.CODEC.xmap(this::method_10223, this::method_10221);
    }
}
