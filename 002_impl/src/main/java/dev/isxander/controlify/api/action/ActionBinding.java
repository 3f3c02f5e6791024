package dev.isxander.controlify.api.action;

import dev.isxander.controlify.api.input.LogicalInput;

import java.util.Optional;

/**
 * One input bound to an action, with an optional gesture that replaces the
 * gesture of the action's editable leaf.
 */
public record ActionBinding(LogicalInput input, Optional<Gesture> gesture) {
    public ActionBinding(LogicalInput input) {
        this(input, Optional.empty());
    }
}
