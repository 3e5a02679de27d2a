// Stand-in for Forge's RegistryObject: the entry that a DeferredRegister made under a name.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistryEntry;

public final class RegistryObject<T extends IForgeRegistryEntry<? super T>> implements Supplier<T>
{
    private final ResourceLocation name;
    private T value;

    public RegistryObject(ResourceLocation name) { this.name = name; }

    /**
     * Forge has no public setter; it takes the value from the registry itself.
     */
    public void set(T value) { this.value = value; }

    @Override
    public T get()
    {
        if (value == null)
            throw new NullPointerException("Registry Object not present: " + name);
        return value;
    }

    public ResourceLocation getId() { return name; }

    public boolean isPresent() { return value != null; }

    public T orElse(T other) { return value != null ? value : other; }
}
