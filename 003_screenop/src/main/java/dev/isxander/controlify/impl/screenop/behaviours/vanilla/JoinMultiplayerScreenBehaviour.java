package dev.isxander.controlify.impl.screenop.behaviours.vanilla;

import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.api.screenop.ScreenContext;

/** The server list's own part: nothing beyond the defaults and its entries' presses. */
public record JoinMultiplayerScreenBehaviour(ScreenContext<?> screen) implements ScreenBehaviour {
}
