package dev.isxander.controlify.api.screenop;

import dev.isxander.controlify.api.gui.keyboard.InputTarget;
import dev.isxander.controlify.api.gui.keyboard.KeyboardLayout;

/** Whether an element takes an on-screen keyboard, and which. */
public sealed interface ElementKeyboardBehaviour {
    /** No keyboard. */
    record DoNothing() implements ElementKeyboardBehaviour {
    }

    /** A keyboard of this layout typing into the target. */
    record Keyboard(KeyboardLayout layout, InputTarget target) implements ElementKeyboardBehaviour {
    }
}
