package dev.isxander.controlify.impl.screenop.behaviours.vanilla;

import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.api.screenop.ScreenContext;

/** The pause menu's own part: nothing beyond the defaults (Back returns to the game). */
public record PauseScreenBehaviour(ScreenContext<?> screen) implements ScreenBehaviour {
}
