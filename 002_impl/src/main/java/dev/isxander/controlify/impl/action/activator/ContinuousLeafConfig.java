package dev.isxander.controlify.impl.action.activator;

import dev.isxander.controlify.api.action.Gesture;

import java.util.Optional;

/** A leaf whose value is continuous - a stick or trigger axis. */
public record ContinuousLeafConfig() implements LeafConfig {
    public static final String TYPE_ID = "continuous";

    /**
     * Has no components, so every instance is equal and this one can be shared.
     */
    public static final ContinuousLeafConfig INSTANCE = new ContinuousLeafConfig();

    @Override
    public LeafConfig.Kind kind() {
        return LeafConfig.Kind.CONTINUOUS;
    }

    @Override
    public Optional<Gesture> gesture() {
        // Having no gesture means gestureFor is always empty, and LeafSlot keys carry a null
        // gesture.
        return Optional.empty();
    }

    @Override
    public boolean editable() {
        // A continuous leaf carries no gesture for a binding to override.
        return false;
    }

    @Override
    public ActivatorConfigType<LeafSlot, ContinuousLeafConfig> type() {
        return ActivatorConfigType.CONTINUOUS;
    }
}
