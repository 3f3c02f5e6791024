/*
 * Both methods pass their arguments through unchanged and return the delegate's result, so a
 * subclass can override one and call super to keep the default.
 */
package dev.isxander.controlify.impl.gui.keyboard;

import dev.isxander.controlify.api.gui.keyboard.InputTarget;

/** Hands every input on to `delegate`; subclasses add to that. */
public class DelegatingInputTarget implements InputTarget {
    /**
     * Fixed at construction; a null delegate makes the first forwarded call throw.
     */
    private final InputTarget delegate;

    public DelegatingInputTarget(InputTarget delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean acceptChar(char character, int modifiers) {
        return delegate.acceptChar(character, modifiers);
    }

    @Override
    public boolean acceptKeyCode(int key, int scancode, int modifiers) {
        return delegate.acceptKeyCode(key, scancode, modifiers);
    }
}
