// Stand-in for DFU's Codec: encodes a value into a format and parses it back; the primitives, fields and dispatch this project builds on.
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A>
{
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return encode(input, ops, ops.empty()); }

    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this); }

    /** A codec of E whose "typeKey" field names, through this codec, the codec of the rest of the map. */
    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends Codec<? extends E>> codec)
    {
        Codec<A> keys = this;
        return new Codec<>()
        {
            @Override
            public <T> DataResult<T> encode(E input, DynamicOps<T> ops, T prefix)
            {
                A key = type.apply(input);
                return keys.encodeStart(ops, key).flatMap(k -> ((Codec<E>) codec.apply(key)).encode(input, ops, ops.emptyMap()).map(m -> ops.set(m, typeKey, k)));
            }

            @Override
            public <T> DataResult<E> parse(DynamicOps<T> ops, T input)
            {
                return ops.get(input, typeKey).flatMap(k -> keys.parse(ops, k)).flatMap(key -> ((Codec<E>) codec.apply(key)).parse(ops, input));
            }
        };
    }

    static <N extends Number> Codec<N> number(Function<Number, N> cast)
    {
        return new Codec<>()
        {
            // The prefix is ignored here, whereas DFU merges a primitive into the prefix and fails
            // unless the prefix is empty.
            @Override public <T> DataResult<T> encode(N input, DynamicOps<T> ops, T prefix) { return DataResult.success(ops.createNumeric(input)); }

            @Override public <T> DataResult<N> parse(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(cast); }
        };
    }

    Codec<String> STRING = new Codec<>()
    {
        // The prefix is ignored here too.
        @Override public <T> DataResult<T> encode(String input, DynamicOps<T> ops, T prefix) { return DataResult.success(ops.createString(input)); }

        @Override public <T> DataResult<String> parse(DynamicOps<T> ops, T input) { return ops.getStringValue(input); }
    };

    Codec<Boolean> BOOL = new Codec<>()
    {
        @Override public <T> DataResult<T> encode(Boolean input, DynamicOps<T> ops, T prefix) { return DataResult.success(ops.createBoolean(input)); }

        @Override public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T input) { return ops.getBooleanValue(input); }
    };

    Codec<Long> LONG = number(Number::longValue);

    Codec<Integer> INT = number(Number::intValue);

    Codec<Float> FLOAT = number(Number::floatValue);

    Codec<Double> DOUBLE = number(Number::doubleValue);
}
