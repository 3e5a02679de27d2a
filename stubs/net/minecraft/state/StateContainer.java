// Stand-in for Minecraft's StateContainer: the properties of a block and its canonical states, made on demand.
package net.minecraft.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class StateContainer<O, S extends StateHolder<O, S>>
{
    public interface IFactory<O, S> { S create(O owner, Map<Property<?>, Comparable<?>> values); }

    private final O owner;
    private final Map<String, Property<?>> properties;
    private final IFactory<O, S> factory;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new ConcurrentHashMap<>();
    private final S base;

    StateContainer(O owner, Map<String, Property<?>> properties, IFactory<O, S> factory)
    {
        this.owner = owner;
        // This stub keeps properties in the order they were added; the game sorts them by name,
        // which sets the order of the properties and valid states.
        this.properties = Collections.unmodifiableMap(properties);
        this.factory = factory;
        Map<Property<?>, Comparable<?>> first = new LinkedHashMap<>();
        for (Property<?> p : properties.values())
            first.put(p, p.func_177700_c().iterator().next());
        base = state(first);
    }

    /** The one state with these values. */
    S state(Map<Property<?>, Comparable<?>> values)
    {
        return states.computeIfAbsent(Collections.unmodifiableMap(new LinkedHashMap<>(values)), v -> factory.create(owner, v));
    }

    /** getBaseState */
    public S func_177621_b() { return base; }

    /** getOwner */
    public O func_177622_c() { return owner; }

    /** getProperties */
    public Collection<Property<?>> func_177623_d() { return properties.values(); }

    /** getProperty */
    public Property<?> func_185920_a(String name) { return properties.get(name); }

    /** getValidStates: every combination of values */
    public List<S> func_177619_a()
    {
        List<Map<Property<?>, Comparable<?>>> all = new ArrayList<>();
        all.add(new LinkedHashMap<>());
        for (Property<?> p : properties.values())
        {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> m : all)
                for (Comparable<?> v : p.func_177700_c())
                {
                    Map<Property<?>, Comparable<?>> n = new LinkedHashMap<>(m);
                    n.put(p, v);
                    next.add(n);
                }
            all = next;
        }
        List<S> out = new ArrayList<>();
        for (Map<Property<?>, Comparable<?>> m : all)
            out.add(state(m));
        return out;
    }

    public static class Builder<O, S extends StateHolder<O, S>>
    {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) { this.owner = owner; }

        /** add */
        public Builder<O, S> func_206894_a(Property<?>... add)
        {
            for (Property<?> p : add)
            {
                // This stub does not check names; the game throws for a property or value name
                // outside lowercase letters, digits and underscores.
                if (properties.containsKey(p.func_177701_a()))
                    throw new IllegalArgumentException("Duplicate property " + p.func_177701_a() + " in " + owner);
                if (p.func_177700_c().size() <= 1)
                    throw new IllegalArgumentException(owner + " attempted use property " + p.func_177701_a() + " with <= 1 possible values");
                properties.put(p.func_177701_a(), p);
            }
            return this;
        }

        /** createStateContainer */
        public StateContainer<O, S> func_235882_a_(Function<O, S> defaultState, IFactory<O, S> factory)
        {
            // This stub ignores the default-state function; the game uses it to build the states'
            // codec.
            return new StateContainer<>(owner, properties, factory);
        }
    }
}
