// Stand-in for Minecraft's RegistryLookupCodec: a field that is not written but read from the registries the ops carry.
package net.minecraft.util.registry;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import net.minecraft.util.RegistryKey;

public final class RegistryLookupCodec<E> extends MapCodec<Registry<E>>
{
    private final RegistryKey<? extends Registry<E>> key;

    private RegistryLookupCodec(RegistryKey<? extends Registry<E>> key)
    {
        super(key.func_240901_a_().toString(), null);
        this.key = key;
    }

    /** getLookUpCodec */
    public static <E> RegistryLookupCodec<E> func_244331_a(RegistryKey<? extends Registry<E>> key) { return new RegistryLookupCodec<>(key); }

    @Override public <T> DataResult<T> encode(Registry<E> value, DynamicOps<T> ops, T map) { return DataResult.success(map); }

    @Override
    public <T> DataResult<Registry<E>> decode(DynamicOps<T> ops, T map)
    {
        // Registries are read from export ops here; the game reads them only from
        // WorldSettingsImport ops.
        return ops instanceof WorldGenSettingsExport<T> w ? DataResult.success(w.registries.func_243612_b(key)) : DataResult.error("Not a registry ops: " + ops);
    }
}
