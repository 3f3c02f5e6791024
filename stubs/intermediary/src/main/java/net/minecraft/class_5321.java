/* Stand-in for the game's resource key: a value's id within the registry it belongs to. */
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 location) {
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 location) {
        return new class_5321<>(registry.location(), location);
    }
}
