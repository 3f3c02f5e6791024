/* Stand-in for Mojang's serialization library: reads and makes values of one data format. */
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();

    T createFloat(float value);

    T createBoolean(boolean value);

    T createString(String value);

    T createList(Stream<T> values);

    T createMap(Map<String, T> fields);

    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<Stream<T>> getStream(T input);

    /** The fields of an object, in order. */
    DataResult<Map<String, T>> getMap(T input);

    /** {@code value} in place of an empty prefix; anything else can't take it. */
    default DataResult<T> mergeToPrimitive(T prefix, T value) {
        return prefix.equals(empty()) ? DataResult.success(value)
                : DataResult.error(() -> "Cannot write " + value + " into " + prefix);
    }

    /** An object of the prefix's fields (none when empty) followed by {@code fields}. */
    default DataResult<T> mergeToMap(T prefix, Map<String, T> fields) {
        if (prefix.equals(empty())) return DataResult.success(createMap(fields));
        return getMap(prefix).map(old -> {
            var all = new LinkedHashMap<>(old);
            all.putAll(fields);
            return createMap(all);
        });
    }
}
