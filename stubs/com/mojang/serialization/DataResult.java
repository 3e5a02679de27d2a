// Stand-in for DFU's DataResult: a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public final class DataResult<R>
{
    private final R value;
    private final String error;

    private DataResult(R value, String error)
    {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }

    public static <R> DataResult<R> error(String message) { return new DataResult<>(null, message); }

    public Optional<R> result() { return error == null ? Optional.of(value) : Optional.empty(); }

    public Optional<String> error() { return Optional.ofNullable(error); }

    public <U> DataResult<U> map(Function<? super R, ? extends U> f) { return error == null ? success(f.apply(value)) : error(error); }

    public <U> DataResult<U> flatMap(Function<? super R, DataResult<U>> f) { return error == null ? f.apply(value) : error(error); }

    /**
     * allowPartial is ignored because this stub keeps no partial result, which DFU can return when
     * the flag is set.
     */
    public R getOrThrow(boolean allowPartial, Consumer<String> onError)
    {
        if (error == null)
            return value;
        onError.accept(error);
        throw new RuntimeException(error);
    }
}
