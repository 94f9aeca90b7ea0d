// Stand-in for Minecraft's NbtCompound (class_2487): named NBT values in insertion order.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps tags as plain Java values in insertion order, where Minecraft's NbtCompound holds
 * NbtElement objects in an unordered HashMap; method_10566 takes any Object, which class_2507
 * rejects only when writing.
 */
public class class_2487 {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public Object method_10580(String key) {
        return tags.get(key);
    }

    public int method_10550(String key) {
        return number(key).intValue();
    }

    public long method_10537(String key) {
        return number(key).longValue();
    }

    public short method_10568(String key) {
        return number(key).shortValue();
    }

    public double method_10574(String key) {
        return number(key).doubleValue();
    }

    public float method_10583(String key) {
        return number(key).floatValue();
    }

    public String method_10558(String key) {
        return tags.get(key) instanceof String value ? value : "";
    }

    public class_2487 method_10562(String key) {
        return tags.get(key) instanceof class_2487 value ? value : new class_2487();
    }

    public class_2499 method_10554(String key, int type) {
        return tags.get(key) instanceof class_2499 list && (list.isEmpty() || list.elementType() == type)
                ? list : new class_2499();
    }

    public long[] method_10565(String key) {
        return tags.get(key) instanceof long[] value ? value : new long[0];
    }

    public byte[] method_10547(String key) {
        return tags.get(key) instanceof byte[] value ? value : new byte[0];
    }

    public Set<String> method_10541() {
        return tags.keySet();
    }

    public void method_10566(String key, Object value) {
        tags.put(key, value);
    }

    public void method_10569(String key, int value) {
        tags.put(key, value);
    }

    public void method_10582(String key, String value) {
        tags.put(key, value);
    }

    public void method_10549(String key, double value) {
        tags.put(key, value);
    }

    public void method_10548(String key, float value) {
        tags.put(key, value);
    }

    private Number number(String key) {
        return tags.get(key) instanceof Number value ? value : 0;
    }
}
