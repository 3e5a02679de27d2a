// Stand-in for Forge's LazyOptional: a capability's value, if the object has it.
package net.minecraftforge.common.util;

import java.util.function.Consumer;

public class LazyOptional<T>
{
    private final T value;

    private LazyOptional(T value) { this.value = value; }

    public static <T> LazyOptional<T> of(T value) { return new LazyOptional<>(value); }

    public static <T> LazyOptional<T> empty() { return new LazyOptional<>(null); }

    public void ifPresent(Consumer<? super T> consumer)
    {
        if (value != null)
            consumer.accept(value);
    }
}
