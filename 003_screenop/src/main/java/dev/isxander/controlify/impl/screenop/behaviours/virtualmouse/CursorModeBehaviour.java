/*
 * Lets the toggle input switch the shared virtual mouse between off and its default mode, which
 * isVirtualMouseEnabled then reads.
 */
package dev.isxander.controlify.impl.screenop.behaviours.virtualmouse;

import dev.isxander.controlify.api.screenop.GuiInput;
import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.impl.screenop.ScreenContextImpl;

/** The toggle input turns the virtual cursor on or off. */
public record CursorModeBehaviour(ScreenContextImpl<?> screen) implements ScreenBehaviour {
    @Override
    public boolean handle(GuiInput input) {
        // Any other input passes through untouched.
        if (input != GuiInput.TOGGLE_CURSOR) return false;
        screen.virtualMouse().toggle();
        // Always reports the input as used, since the toggle always changes the mode.
        return true;
    }
}
