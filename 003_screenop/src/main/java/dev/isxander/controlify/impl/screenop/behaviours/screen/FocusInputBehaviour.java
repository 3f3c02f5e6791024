/*
 * Maps direction inputs onto arrow key presses so the screen's own focus navigation moves between
 * widgets. Every other input is left for the rest of the chain.
 */
package dev.isxander.controlify.impl.screenop.behaviours.screen;

import dev.isxander.controlify.api.screenop.GuiInput;
import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.api.screenop.ScreenContext;
import dev.isxander.controlify.impl.utils.KeyEvents;

/** Directions are the game's arrow keys (right 262, left 263, down 264, up 265), which move the focus. */
public record FocusInputBehaviour(ScreenContext<?> screen) implements ScreenBehaviour {
    @Override
    public boolean handle(GuiInput input) {
        int key = switch (input) {
            case RIGHT -> 262;
            case LEFT -> 263;
            case DOWN -> 264;
            case UP -> 265;
            // 0 marks an input that has no arrow key, and it is never sent to the screen.
            default -> 0;
        };
        // The result is whatever keyPressed reports. For example, DOWN sends 264 and counts as
        // used only if the screen accepted that key.
        return key != 0 && screen.screen().keyPressed(KeyEvents.of(key, 0, 0));
    }
}
