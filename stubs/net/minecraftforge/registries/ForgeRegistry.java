// Stand-in for Forge's registry implementation: names to entries in registration order, with an optional default.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.util.ResourceLocation;

public class ForgeRegistry<V extends IForgeRegistryEntry<V>> implements IForgeRegistry<V>
{
    private final ResourceLocation name;
    private final Class<V> type;
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();
    private final Consumer<V> onAdd;

    public ForgeRegistry(String name, Class<V> type, String defaultKey, Consumer<V> onAdd)
    {
        this.name = new ResourceLocation(name);
        this.type = type;
        this.defaultKey = defaultKey == null ? null : new ResourceLocation(defaultKey);
        this.onAdd = onAdd;
    }

    @Override public ResourceLocation getRegistryName() { return name; }

    @Override public Class<V> getRegistrySuperType() { return type; }

    @Override
    public void register(V value)
    {
        ResourceLocation key = value.getRegistryName();
        if (key == null)
            throw new IllegalArgumentException("Can't use a null-name for the registry, object " + value);
        V old = entries.get(key);
        // Forge only logs a warning and keeps the entry when the same object comes again under the
        // same name, and throws when an object comes under a second name, which this stub accepts,
        // leaving both names pointing at it; nor is there any lock that refuses late
        // registrations.
        if (old == value)
            throw new IllegalArgumentException("The object " + value + " has been registered twice for the same name " + key);
        if (old != null)
            keys.remove(old);
        entries.put(key, value);
        keys.put(value, key);
        if (onAdd != null)
            onAdd.accept(value);
    }

    @Override
    @SafeVarargs
    public final void registerAll(V... values)
    {
        for (V v : values)
            register(v);
    }

    @Override public boolean containsKey(ResourceLocation key) { return entries.containsKey(key); }

    @Override public boolean containsValue(V value) { return keys.containsKey(value); }

    @Override
    public V getValue(ResourceLocation key)
    {
        V v = entries.get(key);
        return v == null && defaultKey != null ? entries.get(defaultKey) : v;
    }

    @Override
    public ResourceLocation getKey(V value)
    {
        ResourceLocation k = keys.get(value);
        return k == null ? defaultKey : k;
    }

    @Override public Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(entries.keySet()); }

    @Override public Collection<V> getValues() { return Collections.unmodifiableCollection(entries.values()); }

    @Override public Set<Map.Entry<ResourceLocation, V>> getEntries() { return Collections.unmodifiableSet(entries.entrySet()); }

    @Override public Iterator<V> iterator() { return getValues().iterator(); }
}
