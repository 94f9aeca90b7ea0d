// Stand-in for Minecraft's RegistryEntry (class_6880): a value, with its key when it is registered.
package net.minecraft;

import java.util.Optional;

public class class_6880<T> {
    private final class_5321<T> key;
    private final T value;

    public class_6880(class_5321<T> key, T value) {
        this.key = key;
        this.value = value;
    }

    public T comp_349() { return value; }

    public Optional<class_5321<T>> method_40230() { return Optional.ofNullable(key); }

    public boolean method_40225(class_5321<T> other) { return other.equals(key); }
}
