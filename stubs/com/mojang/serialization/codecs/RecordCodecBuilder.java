// Stand-in for DFU's RecordCodecBuilder: a codec of a record from its field codecs and its constructor (3 or 4 fields, as this project builds).
package com.mojang.serialization.codecs;

import java.util.List;
import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F>
{
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter)
    {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Built<O>> builder) { return builder.apply(new Instance<>()); }

    public interface Function3<A, B, C, R> { R apply(A a, B b, C c); }

    public interface Function4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }

    public static final class Instance<O>
    {
        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) { return new P3<>(a, b, c); }

        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) { return new P4<>(a, b, c, d); }
    }

    public record P3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c)
    {
        @SuppressWarnings("unchecked")
        public Built<O> apply(Instance<O> instance, Function3<A, B, C, O> f) { return new Built<>(List.of(a, b, c), v -> f.apply((A) v[0], (B) v[1], (C) v[2])); }
    }

    public record P4<O, A, B, C, D>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d)
    {
        @SuppressWarnings("unchecked")
        public Built<O> apply(Instance<O> instance, Function4<A, B, C, D, O> f) { return new Built<>(List.of(a, b, c, d), v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3])); }
    }

    /** The record codec: each field in turn into one map, and back through the constructor. */
    public static final class Built<O> implements Codec<O>
    {
        private final List<RecordCodecBuilder<O, ?>> fields;
        private final Function<Object[], O> constructor;

        Built(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor)
        {
            this.fields = fields;
            this.constructor = constructor;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encode(O input, DynamicOps<T> ops, T prefix)
        {
            // Encoding starts from an empty map and ignores the prefix, whereas DFU builds the
            // fields into the prefix.
            DataResult<T> map = DataResult.success(ops.emptyMap());
            for (RecordCodecBuilder<O, ?> f : fields)
            {
                RecordCodecBuilder<O, Object> field = (RecordCodecBuilder<O, Object>) f;
                map = map.flatMap(m -> field.field.encode(field.getter.apply(input), ops, m));
            }
            return map;
        }

        @Override
        public <T> DataResult<O> parse(DynamicOps<T> ops, T input)
        {
            Object[] values = new Object[fields.size()];
            for (int i = 0; i < values.length; i++)
            {
                DataResult<?> r = fields.get(i).field.decode(ops, input);
                // Decoding stops at the first failing field, whereas DFU decodes every field and
                // joins their errors.
                if (r.error().isPresent())
                    return DataResult.error(r.error().get());
                values[i] = r.result().get();
            }
            try
            {
                // A RuntimeException from the constructor becomes an error result here, while DFU
                // does not catch it.
                return DataResult.success(constructor.apply(values));
            }
            catch (RuntimeException e)
            {
                return DataResult.error(String.valueOf(e.getMessage()));
            }
        }
    }
}
