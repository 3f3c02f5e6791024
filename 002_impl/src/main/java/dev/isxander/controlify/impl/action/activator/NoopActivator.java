/*
 * An activator that ignores every signal and posts nothing to the accumulator, so its action never
 * contributes.
 */
package dev.isxander.controlify.impl.action.activator;

import dev.isxander.controlify.impl.action.Accumulator;
import dev.isxander.controlify.impl.input.signal.LogicalSignal;

/** An activator that never fires. */
public class NoopActivator implements Activator {

    @Override
    public void onSignal(LogicalSignal signal, Accumulator acc) {
        // do nothing
    }

    @Override
    public String describe() {
        return "Noop";
    }
}
