package dev.isxander.controlify.impl.screenop.behaviours.vanilla;

import dev.isxander.controlify.api.screenop.ScreenBehaviour;
import dev.isxander.controlify.api.screenop.ScreenContext;

/** The server address screens' own part: nothing beyond the defaults and the address keyboard. */
public record ServerAddressBehaviour(ScreenContext<?> screen) implements ScreenBehaviour {
}
