// Stand-in for DataFixerUpper's MapCodec: reads and writes a value as fields of a map.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public abstract class MapCodec<A> {
    /**
     * Here fields come as a string-keyed Map; DataFixerUpper's MapCodec decodes a MapLike and
     * encodes through a RecordBuilder.
     */
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(getter, this);
    }

    public Codec<A> codec() {
        return new MapShaped<>(this);
    }

    record MapShaped<A>(MapCodec<A> fields) implements Codec<A> {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
            return fields.encode(input, ops, new LinkedHashMap<>()).map(ops::createMap);
        }

        @Override
        public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> fields.decode(ops, map));
        }
    }
}
