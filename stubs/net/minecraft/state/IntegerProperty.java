// Stand-in for Minecraft's IntegerProperty: min..max.
package net.minecraft.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class IntegerProperty extends Property<Integer>
{
    private final List<Integer> values = new ArrayList<>();

    protected IntegerProperty(String name, int min, int max)
    {
        super(name, Integer.class);
        // Both bad ranges give one message here. Minecraft also throws IllegalArgumentException
        // but with separate messages: one for a negative minimum and one for a maximum not above
        // the minimum.
        if (min < 0 || max <= min)
            throw new IllegalArgumentException("Invalid range for property " + name);
        for (int i = min; i <= max; i++)
            values.add(i);
    }

    /** create */
    public static IntegerProperty func_177719_a(String name, int min, int max) { return new IntegerProperty(name, min, max); }

    @Override public Collection<Integer> func_177700_c() { return values; }

    @Override
    public Optional<Integer> func_185929_b(String value)
    {
        try
        {
            Integer i = Integer.valueOf(value);
            return values.contains(i) ? Optional.of(i) : Optional.empty();
        }
        catch (NumberFormatException e)
        {
            return Optional.empty();
        }
    }

    @Override public String func_177702_a(Integer value) { return value.toString(); }

    @Override public boolean equals(Object o) { return o instanceof IntegerProperty p && super.equals(o) && values.equals(p.values); }

    @Override public int func_206906_c() { return 31 * super.func_206906_c() + values.hashCode(); }
}
