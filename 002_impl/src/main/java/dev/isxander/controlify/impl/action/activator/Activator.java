package dev.isxander.controlify.impl.action.activator;

import dev.isxander.controlify.impl.action.Accumulator;
import dev.isxander.controlify.impl.input.signal.LogicalSignal;

/**
 * Reduces logical signals to an action's contribution - fired pulses, a
 * latch, or a continuous value - posting it to an {@link Accumulator}.
 */
public interface Activator {
    /**
     * Called for every signal routed to the action. A signal the activator doesn't match posts
     * nothing.
     */
    void onSignal(LogicalSignal signal, Accumulator acc);

    /** One-line description of the matched keys and gestures, for logging. */
    String describe();
}
