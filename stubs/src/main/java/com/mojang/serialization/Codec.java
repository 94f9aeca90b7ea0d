// Stand-in for DataFixerUpper's Codec: encodes a value into a DynamicOps format and parses it back.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

public interface Codec<A> {
    Codec<Long> LONG = primitive(DynamicOps::createLong, (ops, input) -> ops.getNumberValue(input).map(Number::longValue));
    Codec<Integer> INT = primitive(DynamicOps::createInt, (ops, input) -> ops.getNumberValue(input).map(Number::intValue));
    Codec<Boolean> BOOL = primitive(DynamicOps::createBoolean, DynamicOps::getBooleanValue);
    Codec<String> STRING = primitive(DynamicOps::createString, DynamicOps::getStringValue);

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    /**
     * This stub's list codec stops at the first failing element and returns that error alone, with
     * no partial list; DataFixerUpper's list codec goes on through the remaining elements and
     * keeps the ones that decoded as a partial result.
     */
    static <A> Codec<List<A>> list(Codec<A> element) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> input) {
                List<T> values = new ArrayList<>();
                for (A item : input) {
                    DataResult<T> value = element.encodeStart(ops, item);
                    if (value.error().isPresent()) {
                        return value;
                    }
                    values.add(value.result().orElse(null));
                }
                return DataResult.success(ops.createList(values));
            }

            @Override
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(items -> {
                    List<A> values = new ArrayList<>();
                    for (T item : items) {
                        DataResult<A> value = element.parse(ops, item);
                        Optional<String> error = value.error();
                        if (error.isPresent()) {
                            return DataResult.error(error::get);
                        }
                        values.add(value.result().orElse(null));
                    }
                    return DataResult.success(values);
                });
            }
        };
    }

    static <A> Codec<A> unit(Supplier<A> value) {
        return new MapCodec<A>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                return DataResult.success(value.get());
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out) {
                return DataResult.success(out);
            }
        }.codec();
    }

    default Codec<List<A>> listOf() {
        return list(this);
    }

    default MapCodec<A> fieldOf(String name) {
        return field(name, false, null);
    }

    /**
     * Encoding here always writes the field, whereas DataFixerUpper's optionalFieldOf leaves it
     * out when the value equals the default.
     */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return field(name, true, defaultValue);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) {
                return Codec.this.encodeStart(ops, from.apply(input));
            }

            @Override
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return Codec.this.parse(ops, input).map(to);
            }
        };
    }

    /**
     * The value codec must be a MapShaped, or the cast fails with ClassCastException;
     * DataFixerUpper's dispatch instead writes a non-map value codec's output under a value key
     * beside type.
     */
    default <E> Codec<E> dispatchStable(Function<? super E, ? extends A> type,
                                        Function<? super A, ? extends Codec<? extends E>> codec) {
        return new Codec<>() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, E input) {
                A key = type.apply(input);
                Codec<E> valueCodec = (Codec<E>) codec.apply(key);
                return Codec.this.encodeStart(ops, key).flatMap(encodedKey -> {
                    Map<String, T> out = new LinkedHashMap<>();
                    out.put("type", encodedKey);
                    return ((MapCodec.MapShaped<E>) valueCodec).fields().encode(input, ops, out).map(ops::createMap);
                });
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> DataResult<E> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> Codec.this.parse(ops, map.get("type")).flatMap(key -> {
                    return ((MapCodec.MapShaped<E>) codec.apply(key)).fields().decode(ops, map);
                }));
            }
        };
    }

    private MapCodec<A> field(String name, boolean optional, A defaultValue) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                if (value == null) {
                    return optional ? DataResult.success(defaultValue) : DataResult.error(() -> "Missing field " + name);
                }
                return Codec.this.parse(ops, value);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out) {
                return Codec.this.encodeStart(ops, input).map(value -> {
                    out.put(name, value);
                    return out;
                });
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static <A> Codec<A> primitive(BiFunction<DynamicOps<Object>, A, Object> create,
                                          BiFunction<DynamicOps<Object>, Object, DataResult<A>> read) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
                return DataResult.success((T) create.apply((DynamicOps<Object>) ops, input));
            }

            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return read.apply((DynamicOps<Object>) ops, input);
            }
        };
    }
}
