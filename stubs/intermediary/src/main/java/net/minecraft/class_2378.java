/* Stand-in for the game's registry: each id once, and an item only under the id its properties carry. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2378<T> {
    private final Map<class_2960, T> values = new LinkedHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        if (value instanceof class_1792 item && !item.key().location().equals(id)) {
            throw new IllegalStateException("Item id " + item.key().location() + " differs from its registration id " + id);
        }
        if (registry.values.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration of " + id);
        return value;
    }

    /** The value registered under the id, or null. */
    public T get(class_2960 id) {
        return values.get(id);
    }
}
