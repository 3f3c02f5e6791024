package dev.isxander.controlify.impl.action.activator;

import dev.isxander.controlify.api.action.ActionBinding;
import dev.isxander.controlify.api.action.Gesture;

import java.util.List;
import java.util.Optional;

/** A configuration for a single {@link LeafSlot}. */
public interface LeafConfig extends ActivatorConfig<LeafSlot> {

    /** How the leaf fires: as a single pulse, an active span, or a continuous value. */
    enum Kind { PULSE, SPAN, CONTINUOUS }

    Kind kind();

    /** The declared gesture, if this leaf has one. */
    Optional<Gesture> gesture();

    /**
     * Whether a {@link ActionBinding} may override this leaf's gesture.
     */
    boolean editable();

    /**
     * The gesture this leaf exposes for {@code binding}: the binding's
     * override where this leaf is editable and the override is of the same
     * {@linkplain Gesture#kind() kind} as this leaf's gesture. Otherwise this
     * leaf's own gesture ({@code Optional.empty()} for a {@link Kind#CONTINUOUS} leaf).
     */
    default Optional<Gesture> gestureFor(ActionBinding binding) {
        Optional<Gesture> override = binding.gesture();
        // The leaf's own gesture stands when it isn't editable, the binding has no override, or
        // there is no gesture to replace.
        if (!editable() || override.isEmpty() || gesture().isEmpty()) {
            return gesture();
        }

        // An override of a different kind is ignored rather than changing how the leaf fires.
        return override.get().kind() == gesture().get().kind() ? override : gesture();
    }

    @Override
    default LeafSlot create(List<ActionBinding> bindings) {
        // One slot covers every binding of the action.
        return new LeafSlot(this, bindings);
    }

    @Override
    default List<LeafConfig> leaves() {
        return List.of(this);
    }
}
