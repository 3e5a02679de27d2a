// Stand-in for DFU's MapCodec: one named field of a record.
package com.mojang.serialization;

import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public class MapCodec<A>
{
    private final String name;
    private final Codec<A> codec;

    public MapCodec(String name, Codec<A> codec)
    {
        this.name = name;
        this.codec = codec;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }

    /**
     * Unlike DFU's RecordBuilder-based encode, this sets the field on the map directly.
     */
    public <T> DataResult<T> encode(A value, DynamicOps<T> ops, T map)
    {
        return codec.encodeStart(ops, value).map(v -> ops.set(map, name, v));
    }

    public <T> DataResult<A> decode(DynamicOps<T> ops, T map)
    {
        return ops.get(map, name).flatMap(v -> codec.parse(ops, v));
    }
}
