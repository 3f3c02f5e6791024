package dev.isxander.controlify.impl.action.activator;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.isxander.controlify.api.action.Gesture;

import java.util.Optional;

/**
 * A leaf that is active while {@link #spanGesture} is held on one of its bound
 * inputs, optionally firing a pulse as the span starts.
 */
public record SpanLeafConfig(
        Gesture spanGesture,
        boolean editable,
        boolean pulseOnStart
) implements LeafConfig {
    /** Decoding accepts only held gestures: an instant gesture never starts a span. */
    public static final MapCodec<SpanLeafConfig> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Gesture.CODEC.fieldOf("gesture").forGetter(SpanLeafConfig::spanGesture),
            Codec.BOOL.optionalFieldOf("editable", false).forGetter(SpanLeafConfig::editable),
            Codec.BOOL.optionalFieldOf("pulse_on_start", false).forGetter(SpanLeafConfig::pulseOnStart)
    ).apply(instance, SpanLeafConfig::new)).validate(config -> config.spanGesture().kind() != Gesture.Kind.HELD
            ? DataResult.error(() -> "A span activator needs a held gesture, not " + config.spanGesture().getSerializedName())
            : DataResult.success(config));

    @Override
    public LeafConfig.Kind kind() {
        return LeafConfig.Kind.SPAN;
    }

    @Override
    public Optional<Gesture> gesture() {
        return Optional.of(this.spanGesture);
    }

    @Override
    public ActivatorConfigType<LeafSlot, SpanLeafConfig> type() {
        return ActivatorConfigType.SPAN;
    }
}
