/* Stand-in for the game's math helpers. */
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static float square(float value) {
        return value * value;
    }

    /** {@code start} at delta 0, {@code end} at delta 1. */
    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** Where {@code value} lies from {@code start} (0) to {@code end} (1). */
    public static float inverseLerp(float value, float start, float end) {
        return (value - start) / (end - start);
    }
}
