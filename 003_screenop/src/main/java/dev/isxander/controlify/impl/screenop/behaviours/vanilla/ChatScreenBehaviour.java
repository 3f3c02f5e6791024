package dev.isxander.controlify.impl.screenop.behaviours.vanilla;

import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.api.screenop.ScreenContext;

/** The chat screen's own part: nothing beyond the defaults here (its box takes no keyboard). */
public record ChatScreenBehaviour(ScreenContext<?> screen) implements ScreenBehaviour {
}
