// Stand-in for Forge's DeferredRegister: entries made and registered when their registry's event is posted.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;

public final class DeferredRegister<T extends IForgeRegistryEntry<T>>
{
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid)
    {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B extends IForgeRegistryEntry<B>> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid)
    {
        return new DeferredRegister<>(registry, modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier)
    {
        RegistryObject<I> ro = new RegistryObject<>(new ResourceLocation(modid, name));
        if (entries.keySet().stream().anyMatch(e -> e.getId().equals(ro.getId())))
            throw new IllegalArgumentException("Duplicate registration " + name);
        entries.put((RegistryObject<T>) (Object) ro, supplier);
        return ro;
    }

    /** getEntries: in the order they were registered */
    public Collection<RegistryObject<T>> getEntries() { return Collections.unmodifiableSet(entries.keySet()); }

    public void register(IEventBus bus)
    {
        // Adds a plain listener for every Register event and picks its own registry by identity in
        // add; Forge's DeferredRegister subscribes a handler object instead and matches the event
        // by the registry's super type.
        bus.addListener(net.minecraftforge.eventbus.api.EventPriority.NORMAL, false, RegistryEvent.Register.class, this::add);
    }

    private void add(RegistryEvent.Register<?> event)
    {
        if (event.getRegistry() != registry)
            return;
        for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> e : entries.entrySet())
        {
            T value = e.getValue().get();
            value.setRegistryName(e.getKey().getId());
            registry.register(value);
            e.getKey().set(value);
        }
    }
}
