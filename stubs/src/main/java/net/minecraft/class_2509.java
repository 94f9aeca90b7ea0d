// Stand-in for Minecraft's NbtOps (class_2509): DynamicOps over the NBT values of class_2487 and class_2499.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2509 implements DynamicOps<Object> {
    public static final class_2509 field_11560 = new class_2509();

    @Override
    public Object createInt(int value) {
        return value;
    }

    @Override
    public Object createLong(long value) {
        return value;
    }

    @Override
    public Object createBoolean(boolean value) {
        return (byte) (value ? 1 : 0);
    }

    @Override
    public Object createString(String value) {
        return value;
    }

    @Override
    public Object createList(List<Object> values) {
        // This always builds a list, whereas Minecraft's NbtOps packs elements that are all bytes,
        // all ints or all longs into a byte, int or long array.
        class_2499 list = new class_2499();
        list.addAll(values);
        return list;
    }

    @Override
    public Object createMap(Map<String, Object> fields) {
        class_2487 compound = new class_2487();
        fields.forEach(compound::method_10566);
        return compound;
    }

    @Override
    public DataResult<Number> getNumberValue(Object input) {
        return input instanceof Number number ? DataResult.success(number) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(Object input) {
        // This tests the full number, so 256 reads as true; the DynamicOps default that
        // Minecraft's NbtOps keeps tests only the low byte, so 256 reads as false there.
        return getNumberValue(input).map(number -> number.doubleValue() != 0);
    }

    @Override
    public DataResult<String> getStringValue(Object input) {
        return input instanceof String text ? DataResult.success(text) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<List<Object>> getList(Object input) {
        return input instanceof class_2499 list ? DataResult.success(list) : DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<Map<String, Object>> getMap(Object input) {
        if (!(input instanceof class_2487 compound)) {
            return DataResult.error(() -> "Not a compound: " + input);
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String key : compound.method_10541()) {
            fields.put(key, compound.method_10580(key));
        }
        return DataResult.success(fields);
    }
}
