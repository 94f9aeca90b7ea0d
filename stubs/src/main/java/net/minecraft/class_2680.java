// Stand-in for Minecraft's BlockState (class_2680): a block with one value for each of its properties.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 method_26204() { return block; }

    public boolean method_27852(class_2248 other) { return block == other; }

    public boolean method_26215() { return block == class_2246.field_10124; }

    public boolean method_26225() { return block.opaque; }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException(property.method_11899() + " is not a property of " + block);
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        // Any value is stored, even one outside the property's allowed list; Minecraft's
        // BlockState throws IllegalArgumentException for a value the property does not allow.
        changed.put(property, value);
        return block.state(changed);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(block.toString());
        values.forEach((p, v) -> sb.append('[').append(p.method_11899()).append('=').append(v).append(']'));
        return sb.toString();
    }
}
