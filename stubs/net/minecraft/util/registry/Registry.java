// Stand-in for Minecraft's Registry: entries by name in registration order, the registry keys the project names, and the codec registries of world generation.
package net.minecraft.util.registry;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.provider.BiomeProvider;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.DimensionSettings;

/**
 * Optional keys are always made under the biome registry key, whatever registry holds the value,
 * where the game uses the registry's own key.
 */
public class Registry<T> implements Codec<T>
{
    /** WORLD_KEY */
    public static final RegistryKey<Registry<World>> field_239699_ae_ = RegistryKey.func_240904_a_(new ResourceLocation("dimension"));
    /** BIOME_KEY */
    public static final RegistryKey<Registry<Biome>> field_239720_u_ = RegistryKey.func_240904_a_(new ResourceLocation("worldgen/biome"));
    /** NOISE_SETTINGS_KEY */
    public static final RegistryKey<Registry<DimensionSettings>> field_243549_ar = RegistryKey.func_240904_a_(new ResourceLocation("worldgen/noise_settings"));
    /** BIOME_PROVIDER_CODEC */
    public static final Registry<Codec<? extends BiomeProvider>> field_239689_aA_ = new Registry<>();
    /** CHUNK_GENERATOR_CODEC */
    public static final Registry<Codec<? extends ChunkGenerator>> field_239690_aB_ = new Registry<>();

    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    /** register */
    public static <V, T extends V> T func_218322_a(Registry<V> registry, ResourceLocation name, T value)
    {
        registry.entries.put(name, value);
        registry.keys.put(value, name);
        return value;
    }

    /** getOrDefault: null when absent */
    public T func_82594_a(ResourceLocation name) { return entries.get(name); }

    /** getKey: null when absent */
    public ResourceLocation func_177774_c(T value) { return keys.get(value); }

    /** getOptionalKey: a key of the biome registry, the one registry the project asks this of */
    @SuppressWarnings("unchecked")
    public Optional<RegistryKey<T>> func_230519_c_(T value) { return Optional.ofNullable(keys.get(value)).map(id -> (RegistryKey<T>) (Object) RegistryKey.func_240903_a_(field_239720_u_, id)); }

    /** The entries in registration order. */
    public Iterable<T> values() { return entries.values(); }

    @Override
    public <U> DataResult<U> encode(T input, DynamicOps<U> ops, U prefix)
    {
        ResourceLocation key = keys.get(input);
        return key == null ? DataResult.error("Unknown registry element " + input) : DataResult.success(ops.createString(key.toString()));
    }

    @Override
    public <U> DataResult<T> parse(DynamicOps<U> ops, U input)
    {
        return ops.getStringValue(input).flatMap(s -> {
            T value = entries.get(new ResourceLocation(s));
            return value == null ? DataResult.error("Unknown registry key " + s) : DataResult.success(value);
        });
    }
}
