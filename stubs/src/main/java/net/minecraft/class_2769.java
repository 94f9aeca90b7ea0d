// Stand-in for Minecraft's block state Property (class_2769): a name and its allowed values.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public class class_2769<T extends Comparable<T>> {
    private final String name;
    final List<T> values;

    public class_2769(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String method_11899() { return name; }

    public Optional<T> method_11900(String text) {
        return values.stream().filter(v -> v.toString().equals(text)).findFirst();
    }
}
