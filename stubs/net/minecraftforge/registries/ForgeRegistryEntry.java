// Stand-in for Forge's ForgeRegistryEntry: the registry name of an entry, its namespace defaulting to the mod being loaded.
package net.minecraftforge.registries;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public abstract class ForgeRegistryEntry<V extends IForgeRegistryEntry<V>> implements IForgeRegistryEntry<V>
{
    private ResourceLocation registryName;

    @SuppressWarnings("unchecked")
    public final V setRegistryName(String name)
    {
        // Forge also logs a warning when a name carries a namespace other than the active mod's;
        // this stub takes any namespace silently.
        if (name.indexOf(':') < 0)
        {
            FMLJavaModLoadingContext active = FMLJavaModLoadingContext.activeOrNull();
            return setRegistryName(new ResourceLocation(active == null ? "minecraft" : active.modId(), name));
        }
        return setRegistryName(new ResourceLocation(name));
    }

    public final V setRegistryName(String namespace, String path)
    {
        return setRegistryName(new ResourceLocation(namespace, path));
    }

    @Override
    @SuppressWarnings("unchecked")
    public final V setRegistryName(ResourceLocation name)
    {
        if (registryName != null)
            throw new IllegalStateException("Attempted to set registry name with existing registry name! New: " + name + " Old: " + registryName);
        registryName = name;
        return (V) this;
    }

    @Override
    public final ResourceLocation getRegistryName() { return registryName; }

    @Override
    @SuppressWarnings("unchecked")
    public final Class<V> getRegistryType()
    {
        Class<?> c = getClass();
        while (c.getSuperclass() != ForgeRegistryEntry.class)
            c = c.getSuperclass();
        Type t = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        return (Class<V>) (t instanceof ParameterizedType p ? p.getRawType() : t);
    }
}
