/* Stand-in for the game's item: built from its properties, which must carry its id. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class class_1792 {
    private final class_5321<class_1792> key;
    private final int maxStackSize;
    private final class_1814 rarity;
    private final Map<class_9331<?>, Object> components;

    public class_1792(class_1793 properties) {
        key = Objects.requireNonNull(properties.key, "Item id not set");
        maxStackSize = properties.maxStackSize;
        rarity = properties.rarity;
        components = Map.copyOf(properties.components);
    }

    /** Using the item; one without a use passes. */
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        return class_1269.PASS;
    }

    public class_5321<class_1792> key() {
        return key;
    }

    public int maxStackSize() {
        return maxStackSize;
    }

    public class_1814 rarity() {
        return rarity;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(class_9331<T> type) {
        return (T) components.get(type);
    }

    /* Stand-in for the game's item properties: set one by one, then read once by the item. */
    public static class class_1793 {
        private class_5321<class_1792> key;
        private int maxStackSize = 64;
        private class_1814 rarity;
        private final Map<class_9331<?>, Object> components = new HashMap<>();

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }

        public class_1793 method_7889(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }

        public <T> class_1793 method_57349(class_9331<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }
}
