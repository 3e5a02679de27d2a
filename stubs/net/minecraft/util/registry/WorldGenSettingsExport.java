// Stand-in for Minecraft's WorldGenSettingsExport: ops of another format that also carry the world's registries.
package net.minecraft.util.registry;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public class WorldGenSettingsExport<T> implements DynamicOps<T>
{
    private final DynamicOps<T> ops;
    /** The registries that registry lookups read. */
    public final DynamicRegistries registries;

    private WorldGenSettingsExport(DynamicOps<T> ops, DynamicRegistries registries)
    {
        this.ops = ops;
        this.registries = registries;
    }

    /** create */
    public static <T> WorldGenSettingsExport<T> func_240896_a_(DynamicOps<T> ops, DynamicRegistries registries) { return new WorldGenSettingsExport<>(ops, registries); }

    @Override public T empty() { return ops.empty(); }

    @Override public T emptyMap() { return ops.emptyMap(); }

    @Override public T createString(String value) { return ops.createString(value); }

    @Override public T createNumeric(Number value) { return ops.createNumeric(value); }

    @Override public T createBoolean(boolean value) { return ops.createBoolean(value); }

    @Override public DataResult<String> getStringValue(T input) { return ops.getStringValue(input); }

    @Override public DataResult<Number> getNumberValue(T input) { return ops.getNumberValue(input); }

    @Override public DataResult<Boolean> getBooleanValue(T input) { return ops.getBooleanValue(input); }

    @Override public DataResult<T> get(T input, String key) { return ops.get(input, key); }

    @Override public T set(T map, String key, T value) { return ops.set(map, key, value); }
}
