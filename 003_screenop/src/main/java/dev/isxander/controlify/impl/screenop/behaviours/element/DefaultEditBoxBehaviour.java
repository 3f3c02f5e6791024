/*
 * Gives an edit box an on-screen keyboard. A resolved chain takes the first keyboard offered, so
 * this one wins over lower-priority behaviours of the same element but loses to higher ones.
 */
package dev.isxander.controlify.impl.screenop.behaviours.element;

import dev.isxander.controlify.api.gui.keyboard.InputTarget;
import dev.isxander.controlify.api.gui.keyboard.KeyboardLayout;
import dev.isxander.controlify.api.gui.keyboard.KeyboardLayouts;
import dev.isxander.controlify.api.screenop.ElementBehaviour;
import dev.isxander.controlify.api.screenop.ElementKeyboardBehaviour;
import dev.isxander.controlify.api.screenop.ScreenContext;
import dev.isxander.controlify.impl.gui.keyboard.EditBoxInputTarget;

import java.util.Optional;

import net.minecraft.client.gui.components.EditBox;

/** An edit box takes an on-screen keyboard of `layout` typing into `target`. */
public record DefaultEditBoxBehaviour(EditBox box, KeyboardLayout layout, InputTarget target) implements ElementBehaviour {
    /** The full layout, typing into the box. */
    public DefaultEditBoxBehaviour(EditBox box) {
        // The target is made once, when this behaviour is built, and reused for every
        // keyboardBehaviour call.
        this(box, KeyboardLayouts.FULL, new EditBoxInputTarget(box));
    }

    @Override
    public Optional<ElementKeyboardBehaviour> keyboardBehaviour(ScreenContext<?> screen) {
        // Offers a keyboard whatever the box's state and ignores the screen argument. Each call
        // makes a new Keyboard record, but it holds the same layout and target.
        return Optional.of(new ElementKeyboardBehaviour.Keyboard(layout, target));
    }
}
