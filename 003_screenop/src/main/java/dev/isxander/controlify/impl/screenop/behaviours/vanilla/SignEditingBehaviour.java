package dev.isxander.controlify.impl.screenop.behaviours.vanilla;

import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.api.screenop.ScreenContext;

/** A sign editing screen's own part: nothing beyond the defaults here. */
public record SignEditingBehaviour(ScreenContext<?> screen) implements ScreenBehaviour {
}
