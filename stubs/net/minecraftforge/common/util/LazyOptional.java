// Stand-in for Forge's LazyOptional: a capability's value, made on first use, until it is invalidated.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class LazyOptional<T>
{
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final NonNullSupplier<T> supplier;
    private T value;
    private boolean valid = true;

    private LazyOptional(NonNullSupplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) { return supplier == null ? empty() : new LazyOptional<>(supplier); }

    public static <T> LazyOptional<T> empty() { return EMPTY.cast(); }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    public boolean isPresent() { return supplier != null && valid; }

    public <X extends Throwable> T orElseThrow(Supplier<? extends X> exception) throws X
    {
        if (!isPresent())
            throw exception.get();
        // Forge resolves this once under a lock; here it is unlocked.
        if (value == null)
            value = supplier.get();
        return value;
    }

    public void ifPresent(Consumer<? super T> consumer)
    {
        if (isPresent())
            consumer.accept(orElseThrow(IllegalStateException::new));
    }

    public <U> Optional<U> map(Function<? super T, ? extends U> mapper) { return isPresent() ? Optional.ofNullable(mapper.apply(orElseThrow(IllegalStateException::new))) : Optional.empty(); }

    public T orElse(T other) { return isPresent() ? orElseThrow(IllegalStateException::new) : other; }

    /**
     * Forge's invalidate also runs listeners added with addListener; this stub has none.
     */
    public void invalidate() { valid = false; }
}
