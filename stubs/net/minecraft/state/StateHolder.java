// Stand-in for Minecraft's StateHolder: one combination of property values; with() answers the canonical state.
package net.minecraft.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public abstract class StateHolder<O, S extends StateHolder<O, S>>
{
    protected final O field_235892_c_;
    private final Map<Property<?>, Comparable<?>> values;
    private StateContainer<O, S> container;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values)
    {
        this.field_235892_c_ = owner;
        this.values = values;
    }

    /** The container whose canonical states this state's with() answers; set by the owner. */
    protected abstract StateContainer<O, S> container();

    /** getValues */
    public Map<Property<?>, Comparable<?>> func_206871_b() { return values; }

    /** getProperties */
    public Collection<Property<?>> func_235904_r_() { return values.keySet(); }

    /** hasProperty */
    public <T extends Comparable<T>> boolean func_235901_b_(Property<T> property) { return values.containsKey(property); }

    /** get */
    public <T extends Comparable<T>> T func_177229_b(Property<T> property)
    {
        Comparable<?> v = values.get(property);
        if (v == null)
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + field_235892_c_);
        return property.func_177699_b().cast(v);
    }

    /** getOptional */
    public <T extends Comparable<T>> Optional<T> func_235903_d_(Property<T> property)
    {
        Comparable<?> v = values.get(property);
        return v == null ? Optional.empty() : Optional.of(property.func_177699_b().cast(v));
    }

    /** with */
    public <T extends Comparable<T>, V extends T> S func_206870_a(Property<T> property, V value)
    {
        Comparable<?> old = values.get(property);
        if (old == null)
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + field_235892_c_);
        if (!property.func_177700_c().contains(value))
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + field_235892_c_ + ", it is not an allowed value");
        // Minecraft looks the result up in a table built ahead of time and returns this state
        // unchanged when the value is the same. This stub copies the value map and asks
        // container() for the matching state.
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(property, value);
        return container().state(next);
    }

    /** cycleValue: the next allowed value, wrapping round */
    public <T extends Comparable<T>> S func_235896_a_(Property<T> property)
    {
        java.util.List<T> all = new java.util.ArrayList<>(property.func_177700_c());
        return func_206870_a(property, all.get((all.indexOf(func_177229_b(property)) + 1) % all.size()));
    }

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public String toString()
    {
        StringBuilder b = new StringBuilder(String.valueOf(field_235892_c_));
        if (!values.isEmpty())
        {
            b.append('[');
            boolean first = true;
            for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet())
            {
                b.append(first ? "" : ",").append(e.getKey().func_177701_a()).append('=').append(((Property) e.getKey()).func_177702_a(e.getValue()));
                first = false;
            }
            b.append(']');
        }
        return b.toString();
    }
}
