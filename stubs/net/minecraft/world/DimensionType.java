// Stand-in for Minecraft's DimensionType: the properties of a dimension, its codec, and the light table by light level.
package net.minecraft.world;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.util.ResourceLocation;

/**
 * The light table stays all zeros, as nothing fills it, whereas the game derives it from
 * ambient_light.
 */
public class DimensionType
{
    private static final String[] FLAGS = { "ultrawarm", "natural", "piglin_safe", "bed_works", "respawn_anchor_works", "has_raids", "has_skylight", "has_ceiling" };
    private static final String[] NUMBERS = { "coordinate_scale", "logical_height", "ambient_light" };
    private static final String[] NAMES = { "infiniburn", "effects" };

    /** CODEC: every field required but fixed_time */
    public static final Codec<DimensionType> field_235997_a_ = new Codec<>()
    {
        @Override
        public <T> DataResult<T> encode(DimensionType type, DynamicOps<T> ops, T prefix)
        {
            T map = ops.emptyMap();
            for (Map.Entry<String, Object> e : type.values.entrySet())
                map = ops.set(map, e.getKey(), e.getValue() instanceof Boolean b ? ops.createBoolean(b)
                    : e.getValue() instanceof Number n ? ops.createNumeric(n) : ops.createString(e.getValue().toString()));
            return DataResult.success(map);
        }

        @Override
        public <T> DataResult<DimensionType> parse(DynamicOps<T> ops, T input)
        {
            Map<String, Object> values = new LinkedHashMap<>();
            try
            {
                for (String f : FLAGS)
                    values.put(f, ops.get(input, f).flatMap(ops::getBooleanValue).getOrThrow(false, m -> {}));
                for (String n : NUMBERS)
                    values.put(n, ops.get(input, n).flatMap(ops::getNumberValue).getOrThrow(false, m -> {}));
                for (String n : NAMES)
                    values.put(n, new ResourceLocation(ops.get(input, n).flatMap(ops::getStringValue).getOrThrow(false, m -> {})));
                ops.get(input, "fixed_time").flatMap(ops::getNumberValue).result().ifPresent(t -> values.put("fixed_time", t.longValue()));
            }
            catch (RuntimeException e)
            {
                return DataResult.error(e.getMessage());
            }
            int height = ((Number) values.get("logical_height")).intValue();
            // Only logical_height is range-checked, and effects is required; the game also bounds
            // coordinate_scale and defaults effects to the overworld.
            return height < 0 || height > 256 ? DataResult.error("Logical height out of range: " + height) : DataResult.success(new DimensionType(values));
        }
    };

    private final Map<String, Object> values;
    /** The brightness of each light level (the stand-in does no lighting). */
    private float[] field_236017_x_ = new float[16];

    private DimensionType(Map<String, Object> values) { this.values = values; }

    /** The fixed time of day, or null where time passes. */
    public Long fixedTime() { return (Long) values.get("fixed_time"); }
}
