package dev.isxander.controlify.impl.screenop.behaviours.vanilla;

import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.api.screenop.ScreenContext;

/** The world list's own part: nothing beyond the defaults and its entries' presses. */
public record SelectWorldScreenBehaviour(ScreenContext<?> screen) implements ScreenBehaviour {
}
