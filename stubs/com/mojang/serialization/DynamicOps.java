// Stand-in for DFU's DynamicOps: how codecs read and write one format (JSON, NBT); only what this project's codecs use.
package com.mojang.serialization;

public interface DynamicOps<T>
{
    T empty();

    T emptyMap();

    T createString(String value);

    T createNumeric(Number value);

    T createBoolean(boolean value);

    DataResult<String> getStringValue(T input);

    DataResult<Number> getNumberValue(T input);

    /** The value under key in a map, or an error. */
    DataResult<T> get(T input, String key);

    /** The map with key set to value (the map may be changed in place). */
    T set(T map, String key, T value);

    /**
     * DFU tests byteValue, not intValue, so 256 gives true here but false there.
     */
    default DataResult<Boolean> getBooleanValue(T input) { return getNumberValue(input).map(n -> n.intValue() != 0); }
}
