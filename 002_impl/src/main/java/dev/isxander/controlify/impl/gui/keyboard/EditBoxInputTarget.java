/*
 * Adapts an edit box as an input target by wrapping each character or key code in the game's event
 * type, and returns whether the box handled it.
 */
package dev.isxander.controlify.impl.gui.keyboard;

import dev.isxander.controlify.api.gui.keyboard.InputTarget;
import dev.isxander.controlify.impl.utils.KeyEvents;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.CharacterEvent;

/** Types into an edit box as the game's keyboard does. */
public record EditBoxInputTarget(EditBox box) implements InputTarget {
    /**
     * Modifiers go into the event unchanged.
     */
    @Override
    public boolean acceptChar(char character, int modifiers) {
        return box.charTyped(new CharacterEvent(character, modifiers));
    }

    @Override
    public boolean acceptKeyCode(int key, int scancode, int modifiers) {
        return box.keyPressed(KeyEvents.of(key, scancode, modifiers));
    }
}
