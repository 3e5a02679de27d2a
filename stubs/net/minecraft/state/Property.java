// Stand-in for Minecraft's block state Property: a name, a value class and the allowed values.
package net.minecraft.state;

import java.util.Collection;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>>
{
    private final Class<T> clazz;
    private final String name;
    private Integer hash;

    protected Property(String name, Class<T> clazz)
    {
        this.clazz = clazz;
        this.name = name;
    }

    /** getName */
    public String func_177701_a() { return name; }

    /** getValueClass */
    public Class<T> func_177699_b() { return clazz; }

    /** getAllowedValues */
    public abstract Collection<T> func_177700_c();

    /** parseValue */
    public abstract Optional<T> func_185929_b(String value);

    /** getName(value) */
    public abstract String func_177702_a(T value);

    @Override
    public boolean equals(Object o)
    {
        return this == o || o instanceof Property<?> p && clazz.equals(p.clazz) && name.equals(p.name);
    }

    @Override
    public final int hashCode()
    {
        if (hash == null)
            hash = func_206906_c();
        return hash;
    }

    /** computeHashCode */
    public int func_206906_c() { return 31 * clazz.hashCode() + name.hashCode(); }

    /**
     * Gives only the name. Minecraft's Property lists its name, value class and allowed values.
     */
    @Override public String toString() { return name; }
}
