package dev.isxander.controlify.impl.feedback.data;

import com.mojang.serialization.Codec;

import dev.isxander.controlify.impl.utils.Easings;

import net.minecraft.util.Mth;
import net.minecraft.util.StringRepresentable;

/** The curves a value can travel along between the points of an {@link Envelope} or the stops of
* a {@link ColorGradient}.
*/
public enum Easing implements StringRepresentable {
    /**
     * The default when a point or stop omits its easing, and left out when encoding.
     */
    LINEAR("linear") {
        @Override
        public float apply(float t) {
            return t;
        }
    },
    IN_QUAD("in_quad") {
        @Override
        public float apply(float t) {
            return (float) Easings.easeInQuad(t);
        }
    },
    OUT_QUAD("out_quad") {
        @Override
        public float apply(float t) {
            return (float) Easings.easeOutQuad(t);
        }
    },
    IN_OUT_QUAD("in_out_quad") {
        @Override
        public float apply(float t) {
            // Symmetric about t = 0.5: t = 0.25 gives 0.125, 0.5 gives 0.5, and 0.75 gives 0.875.
            return t < 0.5f ? 2 * Mth.square(t) : 1 - Mth.square(-2 * t + 2) / 2;
        }
    },
    IN_SINE("in_sine") {
        @Override
        public float apply(float t) {
            return (float) Easings.easeInSine(t);
        }
    },
    OUT_EXPO("out_expo") {
        @Override
        public float apply(float t) {
            return (float) Easings.easeOutExpo(t);
        }
    };

    /**
     * Decodes and encodes by the serialized names, not the constant names.
     */
    public static final Codec<Easing> CODEC = StringRepresentable.fromEnum(Easing::values);

    private final String name;

    Easing(String name) {
        this.name = name;
    }

    /** Warps a 0..1 progress into a 0..1 eased progress. */
    public abstract float apply(float t);

    /** Eases from {@code from} to {@code to} at a linear 0..1 progress. */
    public float lerp(float from, float to, float t) {
        // Only the progress is eased; t is not clamped here, so values outside 0..1 go into apply
        // as they are.
        return Mth.lerp(apply(t), from, to);
    }

    @Override
    public String getSerializedName() {
        return name;
    }
}
