/*
 * Describes a pulse leaf by the instant gesture that fires it and whether a binding may override
 * that gesture. Its map codec fills missing fields with defaults and rejects any gesture whose
 * kind is not instant.
 */
package dev.isxander.controlify.impl.action.activator;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.isxander.controlify.api.action.Gesture;

import java.util.Optional;

/**
 * A leaf that fires once each time {@link #instantGesture} completes on one of
 * its bound inputs.
 */
public record PulseLeafConfig(
        Gesture instantGesture,
        boolean editable
) implements LeafConfig {
    public static final String TYPE_ID = "pulse";

    public static final PulseLeafConfig DEFAULT = new PulseLeafConfig(Gesture.PRESS, false);

    /**
     * Both fields are optional, so an empty object decodes to the same values as DEFAULT; validate
     * runs after decoding and fails the whole config for a non-instant gesture.
     */
    public static final MapCodec<PulseLeafConfig> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Gesture.CODEC.optionalFieldOf("gesture", Gesture.PRESS).forGetter(PulseLeafConfig::instantGesture),
            Codec.BOOL.optionalFieldOf("editable", false).forGetter(PulseLeafConfig::editable)
    ).apply(instance, PulseLeafConfig::new)).validate(config -> config.instantGesture().kind() != Gesture.Kind.INSTANT
            ? DataResult.error(() -> "A pulse activator needs an instant gesture, not " + config.instantGesture().getSerializedName())
            : DataResult.success(config));

    @Override
    public LeafConfig.Kind kind() {
        return LeafConfig.Kind.PULSE;
    }

    @Override
    public Optional<Gesture> gesture() {
        // Always present, so gestureFor can swap in a binding's override whenever editable is set
        // and the kinds match.
        return Optional.of(this.instantGesture);
    }

    @Override
    public ActivatorConfigType<LeafSlot, PulseLeafConfig> type() {
        return ActivatorConfigType.PULSE;
    }
}
