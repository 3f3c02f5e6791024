/*
 * Turns the Back input into an Escape key press on the screen, so the screen reacts as it does to
 * that key.
 */
package dev.isxander.controlify.impl.screenop.behaviours.screen;

import dev.isxander.controlify.api.screenop.GuiInput;
import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.api.screenop.ScreenContext;
import dev.isxander.controlify.impl.utils.KeyEvents;

/** Back is the game's Escape key (256). */
public record BackButtonBehaviour(ScreenContext<?> screen) implements ScreenBehaviour {
    @Override
    public boolean handle(GuiInput input) {
        // Counts as used only when keyPressed returns true, so a screen that ignores Escape leaves
        // the input to lower-priority behaviours.
        return input == GuiInput.BACK && screen.screen().keyPressed(KeyEvents.of(256, 0, 0));
    }
}
