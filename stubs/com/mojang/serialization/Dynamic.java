// Stand-in for DFU's Dynamic: a value together with the ops of its format.
package com.mojang.serialization;

public class Dynamic<T>
{
    private final DynamicOps<T> ops;
    private final T value;

    public Dynamic(DynamicOps<T> ops, T value)
    {
        this.ops = ops;
        this.value = value;
    }

    public DynamicOps<T> getOps() { return ops; }

    public T getValue() { return value; }

    /** Only between equal ops: every Dynamic this project converts is made in the format it wants. */
    @SuppressWarnings("unchecked")
    public <U> Dynamic<U> convert(DynamicOps<U> to)
    {
        // DFU converts between any two ops, but here differing ops throw.
        if (to != (Object) ops)
            throw new UnsupportedOperationException("Conversion from " + ops + " to " + to);
        return new Dynamic<>(to, (U) value);
    }
}
