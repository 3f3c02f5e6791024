/*
 * Turns the tab inputs into Ctrl+Tab key presses so tabbed screens switch tabs as they would from
 * a keyboard.
 */
package dev.isxander.controlify.impl.screenop.behaviours.screen;

import dev.isxander.controlify.api.screenop.GuiInput;
import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.api.screenop.ScreenContext;
import dev.isxander.controlify.impl.utils.KeyEvents;

/** The tab inputs are the game's Ctrl+Tab (258, modifier 2) and Ctrl+Shift+Tab (modifiers 3). */
public record TabNavigationBehaviour(ScreenContext<?> screen) implements ScreenBehaviour {
    @Override
    public boolean handle(GuiInput input) {
        // 0 means the input is not a tab input, and only PREVIOUS_TAB adds Shift.
        int modifiers = input == GuiInput.NEXT_TAB ? 2 : input == GuiInput.PREVIOUS_TAB ? 3 : 0;
        // Counts as used only if keyPressed accepts the key, so screens without tabs pass the
        // input on.
        return modifiers != 0 && screen.screen().keyPressed(KeyEvents.of(258, 0, modifiers));
    }
}
