// Stand-in for Minecraft's EnumProperty: enum values named by IStringSerializable.
package net.minecraft.state;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.util.IStringSerializable;

public class EnumProperty<T extends Enum<T> & IStringSerializable> extends Property<T>
{
    private final List<T> values;

    protected EnumProperty(String name, Class<T> clazz, Collection<T> values)
    {
        super(name, clazz);
        // This stub does not check for two values with the same name, while the game throws; with
        // such a duplicate, parsing returns the first match.
        this.values = new ArrayList<>(values);
    }

    /** create */
    public static <T extends Enum<T> & IStringSerializable> EnumProperty<T> func_177709_a(String name, Class<T> clazz)
    {
        return new EnumProperty<>(name, clazz, Arrays.asList(clazz.getEnumConstants()));
    }

    /** create with a filter */
    public static <T extends Enum<T> & IStringSerializable> EnumProperty<T> func_177708_a(String name, Class<T> clazz, Predicate<T> filter)
    {
        return new EnumProperty<>(name, clazz, Arrays.stream(clazz.getEnumConstants()).filter(filter).toList());
    }

    /** create with the given values */
    @SafeVarargs
    public static <T extends Enum<T> & IStringSerializable> EnumProperty<T> func_177706_a(String name, Class<T> clazz, T... values)
    {
        return new EnumProperty<>(name, clazz, Arrays.asList(values));
    }

    @Override public Collection<T> func_177700_c() { return values; }

    @Override
    public Optional<T> func_185929_b(String value)
    {
        return values.stream().filter(v -> v.func_176610_l().equals(value)).findFirst();
    }

    @Override public String func_177702_a(T value) { return value.func_176610_l(); }

    @Override public boolean equals(Object o) { return o instanceof EnumProperty<?> p && super.equals(o) && values.equals(p.values); }

    @Override public int func_206906_c() { return 31 * super.func_206906_c() + values.hashCode(); }
}
