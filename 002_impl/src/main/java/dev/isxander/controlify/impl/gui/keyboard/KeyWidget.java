/*
 * A square on-screen key that sends its one character to an input target, whether it is pressed
 * through its behaviour or clicked.
 */
package dev.isxander.controlify.impl.gui.keyboard;

import dev.isxander.controlify.api.gui.keyboard.InputTarget;
import dev.isxander.controlify.api.screenop.ElementBehaviour;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;

/** A key of an on-screen keyboard, its own behaviour: a press or click types it ('\b': Backspace, 259). */
public final class KeyWidget extends AbstractWidget implements ElementBehaviour {
    private final char key;
    private final InputTarget target;

    public KeyWidget(int x, int y, int size, char key, InputTarget target) {
        super(x, y, size, size);
        this.key = key;
        this.target = target;
    }

    @Override
    public boolean press() {
        // Scancode and modifiers are always 0, and the target's answer is returned as whether the
        // press was used.
        return key == '\b' ? target.acceptKeyCode(259, 0, 0) : target.acceptChar(key, 0);
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        // A click takes the same path as a press, but the result is dropped.
        press();
    }
}
